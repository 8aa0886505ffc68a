/*
 * Registers client-side float properties on three bows that report whether a special arrow is
 * loaded, and for the composite bow, how far it is drawn. The vanilla and composite bows read
 * presence flags from the stack's custom data. The crossbow instead inspects its charged
 * projectiles component. register runs all three helpers; each adds independent providers, so
 * their order changes no result.
 */
package sheeta.spatialrelics.client.render.property;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_638;
import net.minecraft.class_9278;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import sheeta.spatialrelics.item.ModItems;

/**
 * Client-side item property registrations for Bow items.
 *
 * Handled:
 *   - {@link ModItems#COMPOSITE_BOW} - needs pulling/pull/arrows
 *   - the vanilla bow - needs transposition_arrow + spectral_arrow
 *   - the vanilla crossbow - needs transposition_arrow + spectral_arrow
 */
@Environment(EnvType.CLIENT)
public final class BowItemProperties {

  /**
   * Mod-namespaced keys shared by all three bows; pull and pulling use the default namespace
   * instead.
   */
  private static final class_2960 TRANSPOSITION_ARROW = class_2960.method_60655("spatialrelics", "transposition_arrow");
  private static final class_2960 SPECTRAL_ARROW = class_2960.method_60655("spatialrelics", "spectral_arrow");

  private static final class_2960 PULL = class_2960.method_60656("pull");
  private static final class_2960 PULLING = class_2960.method_60656("pulling");

  /**
   * Custom data keys whose presence alone marks a loaded arrow; their stored values are never
   * read.
   */
  private static final String TRANSPOSITION_LOADED = "TranspositionLoaded";
  private static final String SPECTRAL_LOADED = "SpectralLoaded";

  private BowItemProperties() {}

  public static void register() {
    registerVanillaBowProperties();
    registerCrossbowProperties();
    registerCompositeBowProperties();
  }

  /** Registers transposition_arrow and spectral_arrow for the vanilla bow. */
  private static void registerVanillaBowProperties() {
    // This class only reads the flag and never writes it to the stack.
    class_5272.method_27879(
        class_1802.field_8102,
        TRANSPOSITION_ARROW,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) ->
            hasCustomFlag(stack, TRANSPOSITION_LOADED) ? 1.0f : 0.0f
    );

    class_5272.method_27879(
        class_1802.field_8102,
        SPECTRAL_ARROW,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) ->
            hasCustomFlag(stack, SPECTRAL_LOADED) ? 1.0f : 0.0f
    );
  }

  private static void registerCrossbowProperties() {
    class_5272.method_27879(
        class_1802.field_8399,
        TRANSPOSITION_ARROW,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) -> {
          class_9278 charged = stack.method_57824(class_9334.field_49649);
          if (charged != null && !charged.method_57442()) {
            // Only the first charged projectile decides the value. The emptiness check above keeps
            // get(0) in range.
            class_1799 projectile = charged.method_57437().get(0);
            return (projectile.method_31574(ModItems.TRANSPOSITION_ARROW) ? 1.0f : 0.0f);
          }
          return 0.0f;
        }
    );

    class_5272.method_27879(
        class_1802.field_8399,
        SPECTRAL_ARROW,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) -> {
          class_9278 charged = stack.method_57824(class_9334.field_49649);
          if (charged != null && !charged.method_57442()) {
            class_1799 projectile = charged.method_57437().get(0);
            // Spectral detection compares against the vanilla item, while the transposition check
            // uses the mod item.
            return projectile.method_31574(class_1802.field_8236) ? 1.0f : 0.0f;
          }
          return 0.0f;
        }
    );
  }

  private static void registerCompositeBowProperties() {
    // Reads 1 only while the entity is using an item and its active stack is this exact instance;
    // the comparison is by reference.
    class_5272.method_27879(
        ModItems.COMPOSITE_BOW,
        PULLING,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) ->
            (entity != null && entity.method_6115() && entity.method_6030() == stack) ? 1.0F : 0.0F
    );
    class_5272.method_27879(
        ModItems.COMPOSITE_BOW,
        PULL,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) -> {
          // There is no using-item check here, so an absent or different active stack simply reads
          // 0.
          if (entity == null || entity.method_6030() != stack) return 0.0F;
          // Max use time minus remaining use ticks gives the ticks drawn so far. Divided by 26, 13
          // ticks reads 0.5, 26 reads 1.0, and 39 reads 1.5.
          int useDuration = stack.method_7935(entity) - entity.method_6014();
          return useDuration / 26.0F;
        }
    );

    // The composite bow reuses the vanilla bow's custom data flags.
    class_5272.method_27879(
        ModItems.COMPOSITE_BOW,
        SPECTRAL_ARROW,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) ->
            hasCustomFlag(stack, SPECTRAL_LOADED) ? 1.0f : 0.0f
    );
    class_5272.method_27879(
        ModItems.COMPOSITE_BOW,
        TRANSPOSITION_ARROW,
        (class_1799 stack, class_638 world, class_1309 entity, int seed) ->
            hasCustomFlag(stack, TRANSPOSITION_LOADED) ? 1.0f : 0.0f
    );
  }

  /**
   * Returns false when the stack has no custom data component; otherwise it returns whether the
   * key is present, whatever its value.
   */
  private static boolean hasCustomFlag(class_1799 stack, String key) {
    class_9279 data = stack.method_57824(class_9334.field_49628);
    return data != null && data.method_57463().method_10545(key);
  }
}
