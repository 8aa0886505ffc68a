/*
 * Redirects the method_55663 call inside method_55661 of class_1293$class_9063, so a
 * class_1294.field_38092 effect with method_5578() of 40 or more yields 20.
 */
package sheeta.spatialrelics.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1294;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_1293$class_9063")
public class DarknessFogSpeedMixin {

    // 修饰 method_55661 方法中的 method_55663 调用，该调用返回 durationFactor
    @Redirect(
            method = "method_55661",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293$class_9063;method_55663(Lnet/minecraft/class_1293;)I")
    )
    private int spatialrelics$modifyBlendDuration(class_1293 instance) {
        // The redirect replaces the call in every case. Other effects therefore compute the value
        // here themselves, from method_55652() of the effect's type.
        if (instance.method_5579().equals(class_1294.field_38092) && instance.method_5578() >= 40) {
            return 20; // 修改 durationFactor 基值为 20，实现更快渐变。
        }
        // 其余情况按原逻辑
        return instance.method_5579().comp_349().method_55652();
    }

}
