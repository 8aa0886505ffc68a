/*
 * Cancels method_42597 of class_765 and makes it return 0.0 whenever the client player has
 * class_1294.field_38092 with method_5578() of 40 or more. Below 40, or with no player, the method
 * runs normally.
 */
package sheeta.spatialrelics.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_765.class)
public abstract class DarknessBrightnessMixin {

    @Shadow @Final private class_310 field_4137;

    @Inject(method = "method_42597", at = @At("HEAD"), cancellable = true)
    private void spatialrelics$disableDarknessGamma(
            float factor,
            CallbackInfoReturnable<Float> cir
    ) {
        if (field_4137.field_1724 != null) {
            class_1293 effect = field_4137.field_1724.method_6112(class_1294.field_38092);
            // Uses the same threshold of 40 as the fog hooks, so brightness and fog handling
            // switch together. A value of 39 leaves this method alone.
            if (effect != null && effect.method_5578() >= 40 ) {
                cir.setReturnValue(0.0f);
            }
        }
    }

}
