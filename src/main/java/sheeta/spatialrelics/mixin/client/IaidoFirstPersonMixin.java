/*
 * Drives the first-person pose of the shadow drawing blade from static state shared with
 * IaidoAnimationHandler: state, progress and isRecoveryActive. The ModifyArg changes one argument
 * that method_3228 passes to method_3224. The HEAD inject on method_3228 then adds translations
 * and rotations to the matrices stack before the normal drawing runs. For the field_5810 hand it
 * hides or lowers the hand, and it writes isRecoveryActive back to false once the cooldown value
 * reaches 1.
 */
package sheeta.spatialrelics.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sheeta.spatialrelics.client.animation.IaidoAnimationHandler;
import sheeta.spatialrelics.item.ModItems;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public class IaidoFirstPersonMixin {

	// 拔刀 (SLASH) 動畫軌跡表
	private static final float[] POS = {-0.92f, -1.54f, -0.72f, -0.68f, -1.06f, -0.68f, -0.35f, -0.6f, -1.02f, 0.4f, -0.62f, -1.36f, 1.06f, -0.92f, -1.28f};
	/**
	 * Same five-by-three layout as POS, giving degrees for the three rotations applied in order
	 * about field_40714, field_40716 and field_40718.
	 */
	private static final float[] ROT = {-139f, 217f, -56f, -127f, 234f, -55f, -145f, 302f, -55f, -151f, 344f, -60f, -159f, 377f, -73f};

	@ModifyArg(method = "method_3228", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_759;method_3224(Lnet/minecraft/class_4587;Lnet/minecraft/class_1306;F)V"), index = 2)
	private float spatialrelics$fixEquipProgress(float original) {
		if (IaidoAnimationHandler.state == IaidoAnimationHandler.IaidoState.CHARGING || 
			IaidoAnimationHandler.state == IaidoAnimationHandler.IaidoState.SLASH) {
			return 0.0f;
		}
		return original;
	}


	@Inject(method = "method_3228", at = @At("HEAD"), cancellable = true)
	private void spatialrelics$applyIaidoTransform(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 stack, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		if (player == null) return;

		// 優化：如果完全不相關則直接放行
		IaidoAnimationHandler.IaidoState state = IaidoAnimationHandler.state;
		boolean isIdle = state == null || state == IaidoAnimationHandler.IaidoState.IDLE;
		// With no active state and no recovery, nothing is touched, so the normal render runs as
		// is.
		if (isIdle && !IaidoAnimationHandler.isRecoveryActive) {
			return;
		}

		class_1799 mainStack = player.method_6047();
		// The pose applies only while the player's method_6047 stack is the blade, whichever hand
		// is being drawn.
		if (mainStack.method_7960() || !mainStack.method_31574(ModItems.SHADOW_DRAWING_BLADE)) {
			return;
		}

		// 副手：拔刀時隱藏，恢復期間隨攻擊冷卻下沉
		if (hand == class_1268.field_5810) {
			if (state == IaidoAnimationHandler.IaidoState.SLASH) {
				ci.cancel();
			}
			else if (IaidoAnimationHandler.isRecoveryActive) {
				float coolDown = class_310.method_1551().field_1724.method_7261(tickDelta);
				if (coolDown < 1.0f) {
					// Sinks the hand by the cooldown still missing, e.g. coolDown 0.25 gives
					// yOffset -0.75; clearing the flag at 1 makes later idle frames exit at the
					// early check.
					float yOffset = -1.0f * (1.0f - coolDown);
					matrices.method_46416(0.0f, yOffset, 0.0f);
				} else {
					IaidoAnimationHandler.isRecoveryActive = false;
				}
			}
			return;
		}

		// 主手：拔刀姿態 (Idle 時不處理)
		if (isIdle) return;
		if (hand != class_1268.field_5808) return;
		if (!stack.method_31574(ModItems.SHADOW_DRAWING_BLADE)) return;

		// 同步受傷時的晃動特效
		if (IaidoAnimationHandler.state == IaidoAnimationHandler.IaidoState.CHARGING || IaidoAnimationHandler.state == IaidoAnimationHandler.IaidoState.SLASH) {
			// Applied before the pose transforms, so the shake also moves the posed blade.
			applyHurtBobSync(player, tickDelta, matrices);
		}

		if (IaidoAnimationHandler.state == IaidoAnimationHandler.IaidoState.CHARGING) {
			float p = IaidoAnimationHandler.progress + tickDelta;
			float t = p / IaidoAnimationHandler.CHARGE_MAX;
			if (t > 1.0f) t = 1.0f;
			// Reaching full pose at half of CHARGE_MAX: when progress plus tickDelta is a quarter
			// of CHARGE_MAX, t is 0.25, doubled to 0.5.
			t = t * 2.0f; // 加速到 2x
			if (t > 1.0f) t = 1.0f;

			// 佩劍位移與旋轉邏輯 (Charging)
			matrices.method_46416(-0.8f * t, -1.4f * t, -0.1f * t);
			matrices.method_22907(class_7833.field_40718.rotationDegrees(110.0f * t));
			matrices.method_22907(class_7833.field_40714.rotationDegrees(-25.0f * t));
		} 
		else if (IaidoAnimationHandler.state == IaidoAnimationHandler.IaidoState.SLASH) {
			float p = IaidoAnimationHandler.progress + tickDelta;
			// Simplifies to p / SLASH_MAX.
			float t = 1.0f - (IaidoAnimationHandler.SLASH_MAX - p) / IaidoAnimationHandler.SLASH_MAX;
			t = t * 2.0f; // 加速 2x，8tick -> 4tick
			if (t > 1.0f) t = 1.0f;
			float scaled = t * 4.0f;
			// Picks the keyframe pair: t 0.6 gives scaled 2.4, idx 2, subT 0.4, blending entries
			// 6..8 toward 9..11; t 1 gives scaled 4, idx clamped to 3, subT 1, which is exactly
			// the last frame.
			int idx = (int) scaled;
			if (idx > 3) idx = 3;
			float subT = scaled - idx;
			if (subT > 1.0f) subT = 1.0f;

			int i0 = idx * 3;
			int i1 = (idx + 1) * 3;
			// 拔刀動畫插值
			matrices.method_46416(class_3532.method_16439(subT, POS[i0], POS[i1]), class_3532.method_16439(subT, POS[i0 + 1], POS[i1 + 1]), class_3532.method_16439(subT, POS[i0 + 2], POS[i1 + 2]));
			matrices.method_22907(class_7833.field_40714.rotationDegrees(class_3532.method_16439(subT, ROT[i0], ROT[i1])));
			matrices.method_22907(class_7833.field_40716.rotationDegrees(class_3532.method_16439(subT, ROT[i0 + 1], ROT[i1 + 1])));
			matrices.method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_16439(subT, ROT[i0 + 2], ROT[i1 + 2])));
		}
	}

	/**
	 * Shakes only while field_6235 minus tickDelta is not negative. The value is divided by
	 * field_6254, raised to the fourth power, scaled by π and passed through method_15374. It then
	 * becomes a tilt of up to 14 degrees times a client option value. The tilt sits between
	 * rotations by -hurtDir and +hurtDir, so it tips about an axis turned by hurtDir.
	 */
	private void applyHurtBobSync(class_742 player, float tickDelta, class_4587 matrices) {
		float hurtTime = player.field_6235 - tickDelta;
		if (hurtTime >= 0.0f) {
			hurtTime /= player.field_6254;
			hurtTime = class_3532.method_15374(hurtTime * hurtTime * hurtTime * hurtTime * 3.1415927f);
			float hurtDir = player.method_48157();
			
			// 這裡我們模擬一個微差的晃動
			matrices.method_22907(class_7833.field_40716.rotationDegrees(-hurtDir));
			float tiltIntensity = (float) (hurtTime * 14.0D * class_310.method_1551().field_1690.method_48974().method_41753());
			matrices.method_22907(class_7833.field_40718.rotationDegrees(tiltIntensity));
			matrices.method_22907(class_7833.field_40716.rotationDegrees(hurtDir));
		}
	}
}
