/*
 * Registers two client-side properties on the echoing shield. blocking comes from whether the
 * holder is actively using this stack. charge_level buckets the shield's stored charge into whole
 * steps for the model.
 */
package sheeta.spatialrelics.client.render.property;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_638;

import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.EchoingShieldItem;

/**
 * Client-side item property registrations for EchoingShield.
 *
 * - blocking: 1.0f while the holder is actively blocking (using the item)
 * - charge_level: float 0-5 mapping stored charge to a fill level:
 * 0 = below 10
 * 1 = ≥ 10
 * 2 = ≥ 20
 * 3 = ≥ 30
 * 4 = ≥ 40
 * 5 = ≥ 50 (max)
 */
@Environment(EnvType.CLIENT)
public final class ShieldItemProperties {

  private static final class_2960 BLOCKING     = class_2960.method_60656("blocking");
  private static final class_2960 CHARGE_LEVEL = class_2960.method_60655("spatialrelics", "charge_level");

  private ShieldItemProperties() {}

  public static void register() {
    // The active stack is compared by reference, so any other stack of the same item reads 0.
    class_5272.method_27879(
        ModItems.ECHOING_SHIELD,
        BLOCKING,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) ->
            (entity != null && entity.method_6115() && entity.method_6030() == stack) ? 1f : 0f
    );

    class_5272.method_27879(
        ModItems.ECHOING_SHIELD,
        CHARGE_LEVEL,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) ->
            getChargeLevel(stack)
    );
  }

  /**
   * Thresholds are tested from highest down, and the first match wins. For example, 35 fails 50
   * and 40 and passes 30, giving 3; 49.9 gives 4. Zero or negative charge falls through to 0.
   */
  private static float getChargeLevel(class_1799 stack) {
    float charge = EchoingShieldItem.getCharge(stack);
    if (charge >= 50.0f) return 5f;
    if (charge >= 40.0f) return 4f;
    if (charge >= 30.0f) return 3f;
    if (charge >= 20.0f) return 2f;
    if (charge >= 10.0f) return 1f;
    return 0f;
  }
}
