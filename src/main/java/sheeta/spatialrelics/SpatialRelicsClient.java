/*
 * Client start-up code that binds the Echoing Shield to a built-in item renderer and the
 * transposition arrow entity to its renderer, and asks for four extra in-hand models. It also sets
 * up item properties, tooltips, the iaido animation layer and its handler, and the shield-attack
 * and arrow-cycle input handlers. The Lodestone Anchor trinket renderer is added only under the
 * same Trinkets availability check that the shared start-up code uses.
 */
package sheeta.spatialrelics;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;

import sheeta.spatialrelics.client.animation.IaidoAnimationHandler;
import sheeta.spatialrelics.client.animation.PlayerAnimationSetup;
import sheeta.spatialrelics.client.input.ArrowCycleInputHandler;
import sheeta.spatialrelics.client.input.ShieldAttackInputHandler;
import sheeta.spatialrelics.client.integration.TrinketsRegistration;
import sheeta.spatialrelics.client.render.EchoingShieldRenderer;
import sheeta.spatialrelics.client.render.ModItemProperties;
import sheeta.spatialrelics.client.render.TranspositionArrowRenderer;
import sheeta.spatialrelics.client.tooltip.ModTooltips;
import sheeta.spatialrelics.entity.ModEntities;
import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.utility.TrinketsCompatHelper;

@Environment(EnvType.CLIENT)
public class SpatialRelicsClient implements ClientModInitializer {
    /**
     * Among the animation steps, the layer factory is registered before IaidoAnimationHandler
     * because that handler's getLayer reads the layer the factory stores under iaido_layer.
     */
    @Override
    public void onInitializeClient() {
        // Echoing Shield のアイテムレンダラー
        BuiltinItemRendererRegistry.INSTANCE.register(
            ModItems.ECHOING_SHIELD,
            new EchoingShieldRenderer()
        );

        // Lodestone Anchor の Trinket 用レンダラーを登録（Trinkets MOD がある場合）
        if (TrinketsCompatHelper.isAvailable()) {
            // Uses the same check as the shared start-up code, so the renderer exists only when
            // the anchor was registered as a trinket.
            TrinketsRegistration.registerLodestoneAnchorRenderer();
        }

        // 転写の矢のエンティティレンダラー
        EntityRendererRegistry.register(
            ModEntities.TRANSPOSITION_ARROW,
            TranspositionArrowRenderer::new
        );

        // 手持ち用カスタムモデルを登録
        ModelLoadingPlugin.register(ctx -> {
            // Each identifier is the mod id plus a path under item/, so a model must exist at that
            // path in the mod's assets for loading to find it.
            ctx.addModels(
                class_2960.method_60655(SpatialRelics.MOD_ID, "item/iron_blade_in_hand"),
                class_2960.method_60655(SpatialRelics.MOD_ID, "item/shadow_drawing_blade_in_hand"),
                class_2960.method_60655(SpatialRelics.MOD_ID, "item/iron_blade_guard_in_hand"),
                class_2960.method_60655(SpatialRelics.MOD_ID, "item/shadow_drawing_blade_guard_in_hand")
            );
        });

        // カスタムアイテムプロパティ
        ModItemProperties.register();

        // ツールチップコンポーネント
        ModTooltips.register();

        // PlayerAnimator: iaido_layer レイヤーを登録
        PlayerAnimationSetup.registerAnimationLayer();

        // PlayerAnimator: 居合いアニメーション + サーバーからのスラッシュ通知受信
        IaidoAnimationHandler.register();

        // 盾攻撃の入力ハンドラ
        ShieldAttackInputHandler.register();

        // 矢サイクルの入力ハンドラ
        ArrowCycleInputHandler.register();
    }
}
