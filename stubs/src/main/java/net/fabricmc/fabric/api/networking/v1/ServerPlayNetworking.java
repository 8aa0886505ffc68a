// Stand-in for Fabric API's ServerPlayNetworking: server receivers, and S2C sending through the codecs. The
// local client receives what is sent to its own player; every payload sent is recorded with its recipient.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** Every S2C payload sent, with the player it was sent to. */
    public static final List<Map.Entry<class_3222, class_8710>> SENT = new ArrayList<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().isRegistered(type)) throw new IllegalArgumentException("Unregistered C2S payload type: " + type.comp_2242());
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        SENT.add(Map.entry(player, received));
        // Delivery happens within this call, and only to the local client. Fabric API queues the
        // packet on the player's connection.
        ClientPlayNetworking.receive(player, received);
    }

    /** Called by the client side: hands a C2S payload to its receiver with the server player as context. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(MinecraftServer server, class_3222 player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context(server, player));
    }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public record Context(MinecraftServer server, class_3222 player) { }
}
