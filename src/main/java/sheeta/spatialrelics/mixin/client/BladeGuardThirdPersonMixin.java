/*
 * Poses the third-person arm model for the blade guard. After method_17087 sets the model's
 * angles, the three rotation fields of field_3401 are overwritten while a class_1309 is using an
 * IRON_BLADE or SHADOW_DRAWING_BLADE that BladeGuardHelper.isGuardMode accepts.
 */
package sheeta.spatialrelics.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.BladeGuardHelper;

@Environment(EnvType.CLIENT)
@Mixin(class_572.class)
public abstract class BladeGuardThirdPersonMixin {

    @Shadow public class_630 field_3401;
    @Shadow public class_630 field_27433;

    /**
     * Runs at RETURN, so these values replace whatever method_17087 set for the same fields. Any
     * failed check leaves the model exactly as the target left it.
     */
    @Inject(
        method = "method_17087",
        at = @At("RETURN")
    )
    private void spatialrelics$applyGuardPose(
        class_1309 entity,
        float limbSwing,
        float limbSwingAmount,
        float ageInTicks,
        float netHeadYaw,
        float headPitch,
        CallbackInfo ci
    ) {
        if (!entity.method_6115()) return;

        class_1799 stack = entity.method_6030();
        if (!stack.method_31574(ModItems.IRON_BLADE) && !stack.method_31574(ModItems.SHADOW_DRAWING_BLADE)){
            return;
        }
        if (!BladeGuardHelper.isGuardMode(stack)) return;

        // The second pose applies when method_6128 or method_20232 is true. Angles are written in
        // degrees and converted, so -71 becomes about -1.239 radians.
        if(!entity.method_6128() && !entity.method_20232()){
            // 常规姿势格挡
            field_3401.field_3654 = (float) Math.toRadians(-71);
            field_3401.field_3675 = (float) Math.toRadians(-5.0f);
            field_3401.field_3674 = (float) Math.toRadians(63);
        }else{
            // 滑翔或游泳姿势格挡
            field_3401.field_3654 = (float) Math.toRadians(-83.4);
            field_3401.field_3675 = (float) Math.toRadians(65f);
            field_3401.field_3674 = (float) Math.toRadians(66.4);
        }
    }
}
