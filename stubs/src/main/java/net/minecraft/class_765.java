// Stand-in for Minecraft 1.21.1's LightmapTextureManager (class_765): light packing and the darkness factor.
package net.minecraft;

public class class_765 {
    private final class_310 field_4137;

    public class_765(class_310 client) { field_4137 = client; }

    public static int method_23687(int block, int sky) { return block << 4 | sky << 20; }
    public static int method_24186(int packed) { return packed >>> 4 & 0xF; }
    public static int method_24187(int packed) { return packed >>> 20 & 0xF; }

    /** The darkness effect's gamma factor: the fade factor of the local player's darkness, as the game computes it. */
    public float method_42597(float tickDelta) {
        class_1293 darkness = field_4137.field_1724 == null ? null : field_4137.field_1724.method_6112(class_1294.field_38092);
        return darkness == null ? 0.0F : darkness.method_55653(field_4137.field_1724, tickDelta);
    }
}
