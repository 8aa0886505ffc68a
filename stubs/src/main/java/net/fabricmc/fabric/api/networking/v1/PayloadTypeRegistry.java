// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction. Sending a
// payload encodes it into a buffer with its codec and decodes it on the other side; an unregistered type fails.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry(), C2S = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<? super class_2540, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() { return S2C; }
    public static PayloadTypeRegistry playC2S() { return C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Payload type already registered: " + id.comp_2242());
    }
    public boolean isRegistered(class_8710.class_9154<?> id) { return codecs.containsKey(id); }

    /** The ids of every registered payload type, both directions. */
    public static java.util.List<String> registeredIds() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (PayloadTypeRegistry r : java.util.List.of(C2S, S2C)) r.codecs.keySet().forEach(id -> ids.add(id.comp_2242().toString()));
        java.util.Collections.sort(ids);
        return ids;
    }

    /** The payload as the other side receives it: written with its codec, then read back. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload) {
        class_9139<class_2540, T> codec = (class_9139<class_2540, T>) codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type: " + payload.method_56479().comp_2242());
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        T received = codec.decode(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Payload not fully read: " + payload.method_56479().comp_2242());
        return received;
    }
}
