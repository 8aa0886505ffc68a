/*
 * After method_2899 of class_636 returns true, calls method_7350 on the client player when its
 * method_6047 stack is a SHADOW_DRAWING_BLADE or IRON_BLADE. A false return or a missing player
 * leaves everything unchanged.
 */
package sheeta.spatialrelics.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sheeta.spatialrelics.item.ModItems;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class BladeOnBlockDestroyMixin {

    @Shadow
    private class_310 field_3712;


    /**
     * Reads the result at RETURN, so the hook acts only on an outcome method_2899 has already
     * decided and never alters it.
     */
    @Inject(method = "method_2899", at = @At("RETURN"))
    private void spatialrelics$resetOnBlockDestroy(
            class_2338 pos,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (!cir.getReturnValue()){
            return;
        }
        class_746 player = field_3712.field_1724;
        if (player == null) return;

        if(player.method_6047().method_31574(ModItems.SHADOW_DRAWING_BLADE) ||
                player.method_6047().method_31574(ModItems.IRON_BLADE) ){
            player.method_7350();
        }
    }
}
