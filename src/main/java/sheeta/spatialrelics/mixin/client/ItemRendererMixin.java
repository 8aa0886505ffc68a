/*
 * Swaps the model argument of method_23179 for the iron and shadow drawing blades, and leaves the
 * stack and the rest of the call as they were. The model name comes from the item and the
 * transformation mode, with a guard variant while the local player is guarding with that same
 * stack. The model is looked up by id through field_4732, and the original is kept when the lookup
 * returns the method_4744 model.
 */
package sheeta.spatialrelics.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_763;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.BladeGuardHelper;

@Environment(EnvType.CLIENT)
@Mixin(class_918.class)
public abstract class ItemRendererMixin {

	/**
	 * Used only to reach the model lookup by id.
	 */
	@Shadow
	@Final
	private class_763 field_4732;

	/**
	 * 替換手持模型：格擋中時，使用 _guard_in_hand 模型。
	 * argsOnly = true：修改參數後原方法繼續執行，不需替換整個方法。
	 */
	@ModifyVariable(method = "method_23179", at = @At("HEAD"), argsOnly = true)
	private class_1087 spatialrelics$swapBladeModel(class_1087 original, class_1799 stack, class_811 transformationMode) {
		if (!stack.method_31574(ModItems.IRON_BLADE) && !stack.method_31574(ModItems.SHADOW_DRAWING_BLADE)) return original;
		// In these three modes the original model is kept.
		if (transformationMode == class_811.field_4317
				|| transformationMode == class_811.field_4318
				|| transformationMode == class_811.field_4319) return original;

		String name = stack.method_31574(ModItems.IRON_BLADE)
				? "iron_blade_in_hand"
				: "shadow_drawing_blade_in_hand";

		// The guard variant is used only in mode field_4322.
		if (transformationMode == class_811.field_4322 && isGuardingWith(stack)) {
			name = stack.method_31574(ModItems.IRON_BLADE)
					? "iron_blade_guard_in_hand"
					: "shadow_drawing_blade_guard_in_hand";
		}

		// E.g. guarding with the shadow blade gives
		// spatialrelics:item/shadow_drawing_blade_guard_in_hand.
		class_2960 modelId = class_2960.method_60655("spatialrelics", "item/" + name);
		
		// 透過 ItemRenderer -> ItemModels 獲取已烘焙的模型
		class_1087 targetModel = this.field_4732.method_3303().getModel(modelId);
		// Compared by identity with the method_4744 result.
		if (targetModel == this.field_4732.method_3303().method_4744()) return original; // 如果找不到模型，原樣返回
		
		return targetModel;
	}


	/** 檢查該物品是否正在格擋中 */
	private static boolean isGuardingWith(class_1799 stack) {
		class_310 client = class_310.method_1551();
		class_1657 player = client.field_1724;
		if (player == null || !player.method_6115()) return false;
		class_1799 useStack = player.method_6030();
		// method_31577 ties the check to the stack being drawn, so other copies of the blade keep
		// the plain model.
		if (!class_1799.method_31577(useStack, stack)) return false;
		return BladeGuardHelper.isGuardMode(useStack);
	}

}
