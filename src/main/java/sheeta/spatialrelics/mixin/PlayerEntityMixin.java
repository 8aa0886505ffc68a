/*
 * Changes how a class_1657 behaves with the mod's gear. An EchoingShieldItem in use cancels
 * method_7284 outright. While an IRON_BLADE or SHADOW_DRAWING_BLADE is in the main hand,
 * method_7324 gets a wider first method_1009 box, every 9.0 constant raised to 12.5, and a
 * HEAD/RETURN pair of hooks. That pair saves and suspends sprinting and field_5973, then restores
 * them. The three @Unique fields are the only state the pair shares.
 */
package sheeta.spatialrelics.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.EchoingShieldItem;
import sheeta.spatialrelics.item.weapon.IronBladeItem;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 {
    
    /**
     * Required only so the class compiles against the class_1309 superclass.
     */
    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Cancels on entry, so when the active stack's item is an EchoingShieldItem no statement of
     * method_7284 runs. Any other item lets it run unchanged.
     */
    @Inject(method = "method_7284", at = @At("HEAD"), cancellable = true)
    private void spatialrelics$cancelEchoingShieldDisable(CallbackInfo ci) {
        class_1799 activeStack = this.method_6030();
        if (activeStack.method_7909() instanceof EchoingShieldItem) {
            ci.cancel(); // 阻止原版冷却逻辑
        }
    }


    /**
     * These fields carry state from the attack HEAD hook to the RETURN hook of the same call,
     * so nothing may run between them that depends on the swapped values.
     */
    @Unique
    private float spatialrelics$savedWalkDist = 0;
    /**
     * Holds whether sprinting was on at HEAD. RETURN turns sprinting back on only when this is
     * true, so a player who was not sprinting is never made to sprint.
     */
    @Unique
    private boolean spatialrelics$wasSprinting = false;
    /**
     * Set by the HEAD hook only when a blade is held, and cleared by the RETURN hook before it
     * restores. This way each save is restored once.
     */
    @Unique
    private boolean spatialrelics$attackSaved = false;
    // 扩大扫荡攻击范围
    // 修改扫荡攻击 范围box
    @ModifyArg(
            method = "method_7324",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_238;method_1009(DDD)Lnet/minecraft/class_238;",
                    ordinal = 0),
            index = 0
    )
    private double spatialrelics$modifySweepRangeX(double original) {
        // 将 this 转换为 PlayerEntity（安全，因为 Mixin 注入到 PlayerEntity）
        class_1657 self = (class_1657) (Object) this;
        
        // Only the first method_1009 call in method_7324 is touched, and only its first argument.
        // With either blade in the main hand that argument becomes 2.5 whatever it was, so the
        // original value is replaced, not added to.
        class_1799 held = self.method_5998(class_1268.field_5808);
        if (held.method_31574(ModItems.IRON_BLADE) || held.method_31574(ModItems.SHADOW_DRAWING_BLADE)) {
            return 2.5;
        }
        return original;
    }

    // 修改扫荡攻击 范围z
    @ModifyArg(
            method = "method_7324",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_238;method_1009(DDD)Lnet/minecraft/class_238;",
                    ordinal = 0),
            index = 2
    )
    private double spatialrelics$modifySweepRangeZ(double original) {
        // 将 this 转换为 PlayerEntity（安全，因为 Mixin 注入到 PlayerEntity）
        class_1657 self = (class_1657) (Object) this;

        // Same check as the first-argument hook, applied to the third argument. Both become 2.5
        // together, while the second argument keeps its original value.
        class_1799 held = self.method_5998(class_1268.field_5808);
        if (held.method_31574(ModItems.IRON_BLADE) || held.method_31574(ModItems.SHADOW_DRAWING_BLADE)) {
            return 2.5;
        }
        return original;
    }

    /**
     * No ordinal is given, so each double constant 9.0 in method_7324 becomes 12.5 while either
     * blade is in the main hand. Other items still see 9.0.
     */
    @ModifyConstant(
            method = "method_7324",
            constant = @Constant(doubleValue = 9.0)
    )
    private double spatialrelics$modifySweepDistanceLimit(double original) {
        class_1657 self = (class_1657) (Object) this;
        class_1799 held = self.method_5998(class_1268.field_5808);
        if (held.method_31574(ModItems.IRON_BLADE) || held.method_31574(ModItems.SHADOW_DRAWING_BLADE)) {
            return 12.5;
        }
        return original;
    }


    // 在 attack 方法开头：保存并修改 walkDist
    @Inject(method = "method_7324", at = @At("HEAD"))
    private void spatialrelics$beforeAttack(class_1297 target, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        class_1799 held = self.method_5998(class_1268.field_5808);
        if (held.method_31574(ModItems.IRON_BLADE) || held.method_31574(ModItems.SHADOW_DRAWING_BLADE)) {
            // Stores whether method_7261(0.5F) has reached 0.9 before the attack body runs: 0.95
            // stores true and 0.85 stores false. It is written only when a blade is held.
            IronBladeItem.FULL_STRENGTH_ATTACK.set(self.method_7261(0.5F) >= 0.9F);
            // 保存冲刺状态
            spatialrelics$wasSprinting = self.method_5624();
            if (spatialrelics$wasSprinting) {
                // Sprinting stays off for the whole of method_7324 and is switched back on by the
                // RETURN hook.
                self.method_5728(false);
            }
            // 保存原动画距离
            spatialrelics$savedWalkDist = self.field_5973;
            // The flag is raised only after field_5973 has been saved, so RETURN never restores a
            // value that was not stored.
            spatialrelics$attackSaved = true;
            // 令当前距离等于上一刻的距离，使移动距离差为 0
            self.field_5973 = self.field_6039;
        }
    }

    // 在 attack 方法结尾：恢复原值
    @Inject(method = "method_7324", at = @At("RETURN"))
    private void spatialrelics$afterAttack(class_1297 target, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        // Restored whenever the HEAD hook saved them, even if the blade broke during the attack.
        if (spatialrelics$attackSaved) {
            spatialrelics$attackSaved = false;
            // Puts back the value saved at HEAD, undoing the copy from field_6039 and anything
            // method_7324 wrote to field_5973 meanwhile.
            self.field_5973 = spatialrelics$savedWalkDist;
            // 恢复冲刺状态（如果之前在冲刺）
            if (spatialrelics$wasSprinting) {
                self.method_5728(true);
            }
        }
    }
}
