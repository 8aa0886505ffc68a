// Stand-in for Minecraft 1.21.1's Transformation (class_804): a display transformation of a model.
package net.minecraft;

/**
 * No rotation is kept or applied, unlike the game's transformation.
 */
public record class_804(float[] translation, float[] scale) {
    public static final class_804 field_4284 = new class_804(new float[]{0, 0, 0}, new float[]{1, 1, 1});

    public void method_23075(boolean leftHanded, class_4587 matrices) {
        matrices.method_46416((leftHanded ? -1 : 1) * translation[0], translation[1], translation[2]);
        matrices.method_22905(scale[0], scale[1], scale[2]);
    }
}
