// Stand-in for Fabric API's ClientPlayNetworking: client receivers, and C2S sending to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().isRegistered(type)) throw new IllegalArgumentException("Unregistered S2C payload type: " + type.comp_2242());
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Sends a payload from the local player to the integrated server. */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload);
        // The payload is handled within this call after an encode and decode round trip. Fabric
        // API sends it over the connection.
        ServerPlayNetworking.receive(client.server, client.server.player(client.field_1724.method_5667()), received);
    }

    /** Called by the server side: the local client handles what is sent to its own player. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 to, T payload) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || !client.field_1724.method_5667().equals(to.method_5667())) return;
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context(client, client.field_1724));
    }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public record Context(class_310 client, class_746 player) { }
}
