/*
 * Changes two results of class_1309 while a mod blade is in use. The float amount entering
 * method_5643 is cut for a guarding IRON_BLADE, and the value returned by method_18802 grows with
 * the class_1893.field_23071 level while a ShadowDrawingBladeItem is in use. Both hooks read the
 * entity's current active stack, so neither acts unless an item is being used.
 */
package sheeta.spatialrelics.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.BladeGuardHandler;
import sheeta.spatialrelics.item.shield.BladeGuardHelper;
import sheeta.spatialrelics.item.weapon.ShadowDrawingBladeItem;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    /**
     * Rewrites the float argument on entry, before method_5643 reads it. The amount changes only
     * when BladeGuardHandler.GUARDING_DAMAGE is false, the entity is a class_1657 using an item,
     * BladeGuardHelper.isGuardMode accepts that stack and BladeGuardHandler.canGuardDamage allows
     * this source.
     */
    @ModifyVariable(
        method = "method_5643",
        at = @At("HEAD"),
        argsOnly = true
    )
    private float adjustDamageAmount(float amount, class_1282 source) {
        if (BladeGuardHandler.GUARDING_DAMAGE.get()) return amount;

        class_1309 self = (class_1309) (Object) this;
        
        if (self instanceof class_1657 player && player.method_6115()){
            class_1799 activeStack = player.method_6030();
            if (BladeGuardHelper.isGuardMode(activeStack)
                    && BladeGuardHandler.canGuardDamage(player, source)) {
                
                // Only IRON_BLADE lowers the amount, by a quarter, so 8.0 becomes 6.0. Any other
                // guarding item keeps the full amount here.
                if (activeStack.method_31574(ModItems.IRON_BLADE)) {
                    return amount * 0.75f;
                }
                return amount;
            }
        }
        return amount;
    }

    // 幻刃拔刀术移速延长效果
    @Inject(
            method = "method_18802",
            at = @At("RETURN"),
            cancellable = true
    )
    private void adjustIaidoFrictionSpeed(float slipperiness, CallbackInfoReturnable<Float> cir) {
        class_1309 self = (class_1309) (Object) this;
        // 如果 不在使用物品中, 或使用的不是幻刃,直接返回
        if (!self.method_6115() || !(self.method_6030().method_7909() instanceof ShadowDrawingBladeItem)) {
            return;
        }

        int level = getSoulSpeedLevel(self);
        
        if (level > 0) {
            float originalInfluencedSpeed = cir.getReturnValue();
            // Dividing by 0.2 and then multiplying by 0.2 + 0.25 × level scales the returned value
            // by 1 + 1.25 × level. At level 2 a return of 0.04 gives a base of 0.2, times 0.7,
            // which is 0.14 (3.5 times the original). Level 0 skips this step and keeps the
            // original return.
            float baseSpeed = originalInfluencedSpeed / 0.2f;
            float newMultiplier = 0.2f + level * 0.25f;
            
            cir.setReturnValue(baseSpeed * newMultiplier);
        }
    }
    
    /**
     * 获取实体靴子上的灵魂疾行等级
     */
    private int getSoulSpeedLevel(class_1309 entity) {
        // Looks up class_1893.field_23071 in the world's class_7924.field_41265 registry and reads
        // its level on the stack in slot class_1304.field_6166. If the registry has no such entry,
        // the Optional is empty and the result is 0.
        return entity.method_37908().method_30349()
                .method_30530(class_7924.field_41265)
                .method_40264(class_1893.field_23071)
                .map(enchantment -> class_1890.method_8225(enchantment, entity.method_6118(class_1304.field_6166)))
                .orElse(0);
    }
}
