/*
 * Defines an empty network message identified as spatialrelics:arrow_cycle, where receiving the
 * message is itself the signal.
 */
package sheeta.spatialrelics.network.packet;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8710.class_9154;
import net.minecraft.class_9139;

public record ArrowCyclePacket() implements class_8710 {
    public static final class_9154<ArrowCyclePacket> TYPE =
            new class_9154<>(class_2960.method_60655("spatialrelics", "arrow_cycle"));

    /**
     * The writer emits nothing, and the reader builds a fresh record without consuming bytes, so
     * the body stays empty.
     */
    public static final class_9139<class_2540, ArrowCyclePacket> CODEC =
            class_9139.method_56437((v, b) -> {}, b -> new ArrowCyclePacket());

    @Override
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
