/*
 * Registers a factory with the player animation library that creates an empty modifier layer at
 * priority 100 for each player. The factory stores that layer in the player's associated data
 * under iaido_layer and returns it to the library.
 */
package sheeta.spatialrelics.client.animation;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import sheeta.spatialrelics.SpatialRelics;

@Environment(EnvType.CLIENT)
public class PlayerAnimationSetup {

    public static void registerAnimationLayer() {
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
            class_2960.method_60655(SpatialRelics.MOD_ID, "iaido_layer"),
            100,
            player -> {
                // 空の ModifierLayer を作成し、プレイヤーデータに登録する
                var layer = new ModifierLayer<IAnimation>();
                // This id must match LAYER_KEY in IaidoAnimationHandler, because its getLayer
                // reads the layer from this store.
                var dataStore = PlayerAnimationAccess.getPlayerAssociatedData(player);
                dataStore.set(
                    class_2960.method_60655(SpatialRelics.MOD_ID, "iaido_layer"),
                    layer
                );
                return layer;
            }
        );
    }
}
