/*
 * Defines an empty network message identified as spatialrelics:shield_attack, where receiving the
 * message is itself the event, since no data travels with it.
 */
package sheeta.spatialrelics.network.packet;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8710.class_9154;
import net.minecraft.class_9139;

public record ShieldAttackPacket() implements class_8710 {

    public static final class_9154<ShieldAttackPacket> TYPE =
            new class_9154<>(class_2960.method_60655("spatialrelics", "shield_attack"));

    /**
     * Encoding writes nothing and decoding returns a new empty record, so the body is zero bytes
     * long.
     */
    public static final class_9139<class_2540, ShieldAttackPacket> CODEC =
            class_9139.method_56437((v, b) -> {}, b -> new ShieldAttackPacket());

    @Override
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
