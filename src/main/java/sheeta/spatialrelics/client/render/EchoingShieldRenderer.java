/*
 * Draws the Echoing Shield as a dynamic item. It picks one of six texture materials from the
 * stack's charge, raises block light in proportion to charge so the shield glows, and renders both
 * parts of a class_600 model with that material. The model is built from class_310's model set on
 * the first render call and reused afterwards.
 */
package sheeta.spatialrelics.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4722;
import net.minecraft.class_4730;
import net.minecraft.class_5602;
import net.minecraft.class_600;
import net.minecraft.class_765;
import net.minecraft.class_811;
import net.minecraft.class_918;

import sheeta.spatialrelics.item.shield.EchoingShieldItem;

/**
 * Renders the Echoing Shield with a 3D shield model and charge glow effects.
 */
@Environment(EnvType.CLIENT)
public class EchoingShieldRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {

    /**
     * Every material shares the same atlas field and a path under the mod's entity folder; for
     * example, "echoing_shield_charge_3" becomes spatialrelics:entity/echoing_shield_charge_3.
     */
    private static class_4730 getMaterial(String name) {
        return new class_4730(class_4722.field_21707, class_2960.method_60655("spatialrelics", "entity/" + name));
    }

    private static final class_4730 BASE = getMaterial("shield_base_nopattern");
    private static final class_4730 CHARGE_1 = getMaterial("echoing_shield_charge_1");
    private static final class_4730 CHARGE_2 = getMaterial("echoing_shield_charge_2");
    private static final class_4730 CHARGE_3 = getMaterial("echoing_shield_charge_3");
    private static final class_4730 CHARGE_4 = getMaterial("echoing_shield_charge_4");
    private static final class_4730 CHARGE_5 = getMaterial("echoing_shield_charge_5");

    private class_600 model;

    @Override
    public void render(class_1799 stack, class_811 mode, class_4587 matrices,
            class_4597 vertexConsumers, int light, int overlay) {
        if (model == null) {
            model = new class_600(class_310.method_1551().method_31974()
                    .method_32072(class_5602.field_27595));
        }

        float charge = EchoingShieldItem.getCharge(stack);

        // Thresholds step every 10 charge and are checked from the highest down, so the first
        // match wins: 35 gives CHARGE_3, 9.9 stays BASE, and anything from 50 up gives CHARGE_5.
        class_4730 material = BASE;
        if (charge >= 50) {
            material = CHARGE_5;
        } else if (charge >= 40) {
            material = CHARGE_4;
        } else if (charge >= 30) {
            material = CHARGE_3;
        } else if (charge >= 20) {
            material = CHARGE_2;
        } else if (charge >= 10) {
            material = CHARGE_1;
        }

        // Raise block light with the charge level so the shield glows
        int boost = (int) ((charge / 50.0f) * 15.0f);
        // boost maps charge 0–50 onto 0–15 and truncates, so 25 gives 7; a charge above 50 yields
        // a boost above 15.
        int displayLight = light;
        // Below about 3.34 charge the boost truncates to 0, and the incoming light is used
        // unchanged.
        if (boost > 0) {
            // Math.max means block light only rises, never dims, while sky light is carried over
            // as it was.
            int blockLight = Math.max(class_765.method_24186(light), boost);
            int skyLight = class_765.method_24187(light);
            displayLight = class_765.method_23687(blockLight, skyLight);
        }

        matrices.method_22903();
        // Negates the Y and Z scale before drawing; the surrounding push and pop keep this from
        // reaching the caller's matrices.
        matrices.method_22905(1.0F, -1.0F, -1.0F);

        boolean hasGlint = stack.method_7958();

        // The material's sprite wraps the buffer returned for the model's render layer, with the
        // glint flag taken from the stack.
        class_4588 consumer = material.method_24148().method_24108(
                class_918.method_29711(vertexConsumers, model.method_23500(material.method_24144()),
                        true, hasGlint));

        // Both model parts are drawn with the same consumer, light and overlay.
        model.method_23775().method_22698(matrices, consumer, displayLight, overlay);
        model.method_23774().method_22698(matrices, consumer, displayLight, overlay);

        matrices.method_22909();
    }
}
