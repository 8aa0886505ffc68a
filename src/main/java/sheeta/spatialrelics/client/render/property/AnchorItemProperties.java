/*
 * Registers two client-side properties on the lodestone anchor item. Both read the same lodestone
 * tracker component from the stack, so they always agree: angle aims at the tracker's target, and
 * linked reports whether that target exists.
 */
package sheeta.spatialrelics.client.render.property;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.class_5272;
import net.minecraft.class_638;
import net.minecraft.class_7391;
import net.minecraft.class_9291;
import net.minecraft.class_9334;

import sheeta.spatialrelics.item.ModItems;

/**
 * Client-side item properties for Anchor items.
 *
 * - angle: compass needle rotation towards the lodestone tracker's target;
 *          the needle spins when unlinked.
 * - linked: float 0 or 1 - 1 when the lodestone tracker has a target.
 */
@Environment(EnvType.CLIENT)
public final class AnchorItemProperties {

  /**
   * The angle key uses the default namespace, while linked uses the mod namespace.
   */
  private static final class_2960 ANGLE  = class_2960.method_60656("angle");
  private static final class_2960 LINKED = class_2960.method_60655("spatialrelics", "linked");

  private AnchorItemProperties() {}

  public static void register() {
    class_5272.method_27879(
        ModItems.LODESTONE_ANCHOR,
        ANGLE,
        new class_7391((class_638 world, class_1799 stack, class_1297 entity) -> {
          class_9291 tracker = stack.method_57824(class_9334.field_49614);
          // A null result gives the compass wrapper no target. This happens both when the stack
          // has no tracker component and when the tracker's optional target is empty.
          if (tracker == null) return null;
          return tracker.comp_2402().orElse(null);
        })
    );

    class_5272.method_27879(
        ModItems.LODESTONE_ANCHOR,
        LINKED,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) -> {
          class_9291 tracker = stack.method_57824(class_9334.field_49614);
          // Gives 1 only when a tracker exists and its target is present; a tracker with an empty
          // target gives 0.
          return (tracker != null && tracker.comp_2402().isPresent()) ? 1f : 0f;
        }
    );
  }
}
