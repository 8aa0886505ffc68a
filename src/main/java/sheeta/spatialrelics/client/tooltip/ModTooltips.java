/*
 * Appends two translatable description lines to the vanilla spectral arrow's tooltip. Every other
 * stack returns early with its tooltip untouched.
 */
package sheeta.spatialrelics.client.tooltip;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

/**
 * Registers custom tooltip lines for the spectral arrow.
 */
@Environment(EnvType.CLIENT)
public final class ModTooltips {

    private ModTooltips() {}

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!stack.method_31574(class_1802.field_8236)) {
                return;
            }

            // Added after the lines already in the list, with desc_1 before desc_2.
            lines.add(class_2561.method_43471("tooltip.spatialrelics.spectral_arrow.desc_1"));
            lines.add(class_2561.method_43471("tooltip.spatialrelics.spectral_arrow.desc_2"));
        });
    }
}
