/*
 * Replaces the class_1294.field_38092 look in class_758 for a camera entity whose effect has
 * method_5578() of 40 or more. getDarknessBlend turns the effect into a factor from 0 to 1. The
 * color hook darkens the three shadowed color fields and pushes them to RenderSystem, and the fog
 * hook pulls fog start and end inward. Both return early when the blend is 0 or the camera entity
 * is not a class_1309. The method_42588 hook stops returning the effect's own modifier.
 */
package sheeta.spatialrelics.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_6854;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = class_758.class, priority = 2000) // 高优先级
public class DarknessFogRendererMixin {

    @Shadow private static float field_4034;
    @Shadow private static float field_4033;
    @Shadow private static float field_4032;

    /**
     * Returns 0 when the effect is absent or below 40, and otherwise method_55653(entity,
     * tickDelta) clamped to 0..1. Callers can therefore test blend <= 0 to skip all work.
     */
    private static float getDarknessBlend(class_1309 entity, float tickDelta) {
        class_1293 effect = entity.method_6112(class_1294.field_38092);
        if (effect != null && effect.method_5578() >= 40) {
            return class_3532.method_15363(effect.method_55653(entity, tickDelta), 0.0f, 1.0f);
        }
        return 0.0f;
    }


    private static float ease(float x) {
        // Computes 6x⁵ − 15x⁴ + 10x³, which maps 0 to 0, 0.5 to 0.5 and 1 to 1 with a slow start
        // and end. For example, 0.25 gives about 0.104.
        return x * x * x * (x * (x * 6.0F - 15.0F) + 10.0F);
    }

    @Inject(method = "method_3210", at = @At("RETURN"))
    private static void spatialrelics$color(
            class_4184 camera,
            float tickDelta,
            class_638 world,
            int viewDistance,
            float skyDarkness,
            CallbackInfo ci
    ) {
        if (!(camera.method_19331() instanceof class_1309 entity)) return;

        float blend = getDarknessBlend(entity, tickDelta);
        if (blend <= 0.0f) return;

        // Scales each channel by 1 − blend: blend 0.75 keeps a quarter of each channel, and blend
        // 1 makes all three 0. The fields are written in place, so later reads see the darkened
        // values.
        float factor = 1.0F - blend;
        field_4034 *= factor;
        field_4033 *= factor;
        field_4032 *= factor;

        // 用压暗后的颜色设置雾色
        RenderSystem.setShaderFogColor(field_4034, field_4033, field_4032, 1.0F);
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0F); // 背景同色
    }

    @Inject(method = "method_3211", at = @At("RETURN"))
    private static void spatialrelics$fog(
            class_4184 camera,
            class_758.class_4596 fogType,
            float viewDistance,
            boolean thickenFog,
            float tickDelta,
            CallbackInfo ci
    ) {
        if (!(camera.method_19331() instanceof class_1309 entity)) return;

        float blend = getDarknessBlend(entity, tickDelta);
        if (blend <= 0.0f) return;

        // Read after method_3211 has set them, because the new values are taken as minimums
        // against these. This hook can only bring fog nearer.
        float vanillaStart = RenderSystem.getShaderFogStart();
        float vanillaEnd = RenderSystem.getShaderFogEnd();

        float t = ease(blend);

        // 按渐变进度从视距过渡到 10 格
        float targetFar = class_3532.method_16439(t, viewDistance, 10.0F);
        // With blend 0.5, t is 0.5, so a viewDistance of 96 gives targetFar 53. Fog types other
        // than field_20945 then start at 39.75, while field_20945 starts at 0.
        float start = fogType == class_758.class_4596.field_20945 ? 0 : targetFar * 0.75F;

        RenderSystem.setShaderFogStart(Math.min(vanillaStart, start));
        RenderSystem.setShaderFogEnd(Math.min(vanillaEnd, targetFar));

        // Set to class_6854.field_36350 whenever blend is above 0, whatever shape was set before.
        RenderSystem.setShaderFogShape(class_6854.field_36350);

    }

    // 完全禁用当前DARKNESS
    @Inject(
            method = "method_42588",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void spatialrelics$disableVanillaDarkness(
            class_1297 entity, float tickDelta,
            CallbackInfoReturnable<class_758.class_7286> cir
    ) {
        // Drops only a returned modifier whose method_42590() is field_38092, and only at level 40
        // or more. Any other modifier, or a lower level, passes through.
        if (entity instanceof class_1309 living) {
            var effectInstance = living.method_6112(class_1294.field_38092);
            if (effectInstance != null && effectInstance.method_5578() >= 40) {
                class_758.class_7286 modifier = cir.getReturnValue();
                if (modifier != null && modifier.method_42590() == class_1294.field_38092) {
                    cir.setReturnValue(null); // 完全跳过
                }
            }
        }
    }

}
