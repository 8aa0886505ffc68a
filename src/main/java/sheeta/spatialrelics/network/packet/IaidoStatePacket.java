/*
 * Reports a change in one player's iaido action under the identifier spatialrelics:iaido_state,
 * sending the player's UUID, an int state code and an airborne flag in a fixed order.
 */
package sheeta.spatialrelics.network.packet;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8710.class_9154;
import net.minecraft.class_9139;

public record IaidoStatePacket(
        UUID playerUuid,
        int state,
        boolean airborne
) implements class_8710 {

    /**
     * These are codes for the state field. The codec passes any int through unchanged, so a value
     * outside 0 to 2 still decodes.
     */
    public static final int CHARGE_START = 0;
    public static final int SLASH        = 1;
    public static final int CANCEL       = 2;

    public static final class_9154<IaidoStatePacket> TYPE =
            new class_9154<>(class_2960.method_60655("spatialrelics", "iaido_state"));

    public static final class_9139<class_2540, IaidoStatePacket> CODEC =
            class_9139.method_56438(
                    (pkt, buf) -> {
                        // The write order here must match the reader below: UUID, then int, then
                        // boolean.
                        buf.method_10797(pkt.playerUuid());
                        buf.method_53002(pkt.state());
                        buf.method_52964(pkt.airborne());
                    },
                    buf -> new IaidoStatePacket(
                            buf.method_10790(),
                            buf.readInt(),
                            buf.readBoolean()
                    )
            );

    @Override
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
