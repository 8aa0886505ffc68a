/*
 * Carries two flags, fired and resetGauge, under the identifier spatialrelics:iaido_slash, written
 * as two booleans.
 */
package sheeta.spatialrelics.network.packet;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record IaidoSlashPacket(boolean fired, boolean resetGauge) implements class_8710 {

    public static final class_8710.class_9154<IaidoSlashPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("spatialrelics", "iaido_slash"));

    /**
     * The writer sends fired and then resetGauge. Java evaluates constructor arguments left to
     * right, so the first boolean read lands in fired. Reordering either side would silently swap
     * the two flags, because both are plain booleans.
     */
    public static final class_9139<class_2540, IaidoSlashPacket> CODEC =
            class_9139.method_56438(
                    (value, buf) -> { buf.method_52964(value.fired()); buf.method_52964(value.resetGauge()); },
                    buf -> new IaidoSlashPacket(buf.readBoolean(), buf.readBoolean())
            );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
