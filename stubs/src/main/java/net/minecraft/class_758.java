// Stand-in for Minecraft 1.21.1's BackgroundRenderer (class_758): the fog colour, the fog range, and the
// status effect fog modifier (darkness pulls the fog in), written to the stand-in RenderSystem.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {
    private static float field_4034, field_4033, field_4032;

    public static float[] color() { return new float[]{field_4034, field_4033, field_4032}; }

    /** Fog colour: the sky colour of the world, darkened by an active darkness modifier. */
    public static void method_3210(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        // A fixed colour, unlike the game, which takes it from the sky, biome and submersion.
        field_4034 = 0.6F; field_4033 = 0.75F; field_4032 = 1.0F;
        class_7286 modifier = method_42588(camera.method_19331(), tickDelta);
        if (modifier != null && camera.method_19331() instanceof class_1309 living) {
            float f = 1.0F - living.method_6112(modifier.method_42590()).method_55653(living, tickDelta);
            field_4034 *= f; field_4033 *= f; field_4032 *= f;
        }
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0F);
    }

    /** Fog range: the view distance, or the darkness modifier's shorter range. */
    public static void method_3211(class_4184 camera, class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta) {
        float start = fogType == class_4596.field_20945 ? 0.0F : viewDistance * 0.75F, end = viewDistance;
        class_7286 modifier = method_42588(camera.method_19331(), tickDelta);
        if (modifier != null && camera.method_19331() instanceof class_1309 living) {
            float fade = living.method_6112(modifier.method_42590()).method_55653(living, tickDelta);
            end = class_3532.method_16439(fade, viewDistance, 15.0F);
            start = fogType == class_4596.field_20945 ? 0.0F : end * 0.75F;
        }
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
        RenderSystem.setShaderFogShape(class_6854.field_36350);
    }

    public static class_7286 method_42588(class_1297 entity, float tickDelta) {
        if (entity instanceof class_1309 living && living.method_6059(class_1294.field_38092)) return () -> class_1294.field_38092;
        return null;
    }

    /** FogType. */
    public enum class_4596 { field_20945, field_20946 }

    /** StatusEffectFogModifier. */
    public interface class_7286 {
        class_6880<class_1291> method_42590();
    }
}
