package sheeta.spatialrelics.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1304;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sheeta.spatialrelics.client.animation.IaidoAnimationHandler;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class IaidoRotationMixin {

	@Inject(method = "method_4212", at = @At("RETURN"))
	private void spatialrelics$syncBodyToHeadDuringIaido(class_742 player, class_4587 matrices, float animationProgress, float bodyYaw, float tickDelta, float scale, CallbackInfo ci) {
		// Skipped when the camera option check passes, for either player-state check, or for any
		// player but the local one (the iaido state is the local player's), so the body is not
		// realigned in those cases.
		if (player != class_310.method_1551().field_1724 || class_310.method_1551().field_1690.method_31044().method_31034() || 
			player.method_6128() || player.method_20232()) return;

		// 檢查魂速附魔
		int soulSpeed = player.method_37908().method_30349().method_30530(class_7924.field_41265)
			.method_40264(class_1893.field_23071)
			.map(e -> class_1890.method_8225(e, player.method_6118(class_1304.field_6166)))
			.orElse(0);

		// With soul speed on the worn item, the body keeps its own yaw even during iaido.
		if (IaidoAnimationHandler.state != IaidoAnimationHandler.IaidoState.IDLE && soulSpeed <= 0) {
			// Setting the previous-tick values as well stops interpolation from sliding back
			// toward the old body yaw.
			player.field_6283 = player.field_6241;
			player.field_6220 = player.field_6259;
		}
	}
}
