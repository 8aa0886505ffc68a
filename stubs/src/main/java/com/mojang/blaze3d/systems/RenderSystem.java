// Stand-in for Blaze3D's RenderSystem: the fog and clear colour state, held in fields instead of sent to a GPU.
package com.mojang.blaze3d.systems;

import net.minecraft.class_6854;

public final class RenderSystem {
    public static float fogStart, fogEnd = 192.0F;
    public static float[] fogColor = {0, 0, 0, 1}, clearColor = {0, 0, 0, 0};
    public static class_6854 fogShape = class_6854.field_36350;

    /**
     * There is no render-thread check here, unlike Blaze3D, which asserts one.
     */
    public static void setShaderFogStart(float start) { fogStart = start; }
    public static void setShaderFogEnd(float end) { fogEnd = end; }
    public static float getShaderFogStart() { return fogStart; }
    public static float getShaderFogEnd() { return fogEnd; }
    public static void setShaderFogShape(class_6854 shape) { fogShape = shape; }
    public static void setShaderFogColor(float r, float g, float b, float a) { fogColor = new float[]{r, g, b, a}; }
    public static void clearColor(float r, float g, float b, float a) { clearColor = new float[]{r, g, b, a}; }
}
