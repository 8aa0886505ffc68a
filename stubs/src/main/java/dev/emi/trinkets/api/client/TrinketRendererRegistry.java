// Stand-in for Trinkets' TrinketRendererRegistry; renderWorn stands in for Trinkets' feature renderer, which the
// stand-in player renderer calls to draw what a player wears.
package dev.emi.trinkets.api.client;

import java.util.HashMap;
import java.util.Map;

import dev.emi.trinkets.api.TrinketsApi;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;

public final class TrinketRendererRegistry {
    private static final Map<class_1792, TrinketRenderer> RENDERERS = new HashMap<>();

    public static void registerRenderer(class_1792 item, TrinketRenderer renderer) { RENDERERS.put(item, renderer); }

    /** Calls the renderer of each worn stack that has one. */
    public static void renderWorn(class_1309 entity, class_583<? extends class_1309> model, class_4587 matrices, class_4597 vertexConsumers, int light, float tickDelta) {
        TrinketsApi.getTrinketComponent(entity).get().getAllEquipped().forEach(worn -> {
            TrinketRenderer renderer = RENDERERS.get(worn.method_15441().method_7909());
            // Limb swing and head yaw are passed as zero, where Trinkets' feature renderer passes
            // the real values.
            if (renderer != null) renderer.render(worn.method_15441(), worn.method_15442(), model, matrices, vertexConsumers, light,
                    entity, 0.0F, 0.0F, tickDelta, entity.field_6012 + tickDelta, 0.0F, entity.method_36455());
        });
    }
}
