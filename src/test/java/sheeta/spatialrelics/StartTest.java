/*
 * Checks what the mod's start registers and applies, in a world GameTest opens before each test.
 * One test covers the common side: network payload ids, entries looked up by id in two registries,
 * creative-tab contents and the trinket. One covers the client side: renderers, extra models,
 * model properties, the animation layer and the key binding. The last compares the list of mixins
 * the loader applied and the failures it recorded.
 */
package sheeta.spatialrelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import dev.emi.trinkets.api.TrinketsApi;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1092;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5272;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;
import sheeta.spatialrelics.client.render.EchoingShieldRenderer;
import sheeta.spatialrelics.client.render.TranspositionArrowRenderer;
import sheeta.spatialrelics.entity.ModEntities;
import sheeta.spatialrelics.item.ModItems;

/** What the loader's start, through fabric.mod.json, registers and applies. */
class StartTest extends GameTest {
    @Test
    void commonStartRegistersPayloadsItemsEntityAndGroups() {
        // Compared as an exact ordered list, so a new, renamed or reordered payload registration
        // has to be reflected here.
        assertEquals(List.of("spatialrelics:arrow_cycle", "spatialrelics:iaido_slash", "spatialrelics:iaido_state", "spatialrelics:shield_attack"),
                PayloadTypeRegistry.registeredIds());
        for (String id : List.of("echoing_shield", "echo_shard_smithing_template", "iron_blade", "shadow_drawing_blade", "lodestone_anchor", "transposition_arrow", "composite_bow")) {
            // Each id is passed as the assertion message, so a failure names the item id that
            // could not be found.
            assertNotNull(class_7923.field_41178.method_10223(class_2960.method_60655("spatialrelics", id)), id);
        }
        // The entity type must be the very object held in ModEntities, not just some entry
        // registered under that id.
        assertEquals(ModEntities.TRANSPOSITION_ARROW, class_7923.field_41177.method_10223(class_2960.method_60655("spatialrelics", "transposition_arrow")));
        // Tab contents are compared in order: the first tab must list these five items in exactly
        // this order, and each of the other two tabs exactly one item.
        assertEquals(List.of(ModItems.ECHOING_SHIELD, ModItems.IRON_BLADE, ModItems.SHADOW_DRAWING_BLADE, ModItems.TRANSPOSITION_ARROW, ModItems.COMPOSITE_BOW),
                ItemGroupEvents.buildEntries(class_7706.field_40202));
        assertEquals(List.of(ModItems.LODESTONE_ANCHOR), ItemGroupEvents.buildEntries(class_7706.field_41060));
        assertEquals(List.of(ModItems.ECHO_SHARD_SMITHING_TEMPLATE), ItemGroupEvents.buildEntries(class_7706.field_41062));
        // A non-null result shows the anchor was registered with the Trinkets API during start.
        assertNotNull(TrinketsApi.getTrinket(ModItems.LODESTONE_ANCHOR));
    }

    @Test
    void clientStartRegistersRenderersModelsPropertiesLayerAndKeys() {
        class_310 client = class_310.method_1551();
        assertInstanceOf(EchoingShieldRenderer.class, BuiltinItemRendererRegistry.INSTANCE.get(ModItems.ECHOING_SHIELD));
        // The renderer is built from the registered factory with a context made from the client's
        // method_1480() and method_31974(); only its type is checked.
        assertInstanceOf(TranspositionArrowRenderer.class,
                EntityRendererRegistry.create(ModEntities.TRANSPOSITION_ARROW, new class_5617.class_5618(client.method_1480(), client.method_31974())));
        class_1092 models = client.method_1554();
        for (String id : List.of("iron_blade_in_hand", "shadow_drawing_blade_in_hand", "iron_blade_guard_in_hand", "shadow_drawing_blade_guard_in_hand")) {
            // A model equal to models.method_4744() counts as not loaded, so each in-hand and
            // guard model must come back as some other model.
            assertNotEquals(models.method_4744(), models.getModel(class_2960.method_60655("spatialrelics", "item/" + id)), id);
        }
        // Non-null means a property was registered for that item and id; the composite bow's
        // property has no namespace of its own and is looked up through method_60656.
        assertNotNull(class_5272.method_27878(ModItems.ECHOING_SHIELD, class_2960.method_60655("spatialrelics", "charge_level")));
        assertNotNull(class_5272.method_27878(ModItems.COMPOSITE_BOW, class_2960.method_60656("pull")));
        // The iaido layer must be attached to the local player's animation data under this exact
        // id.
        assertNotNull(PlayerAnimationAccess.getPlayerAssociatedData(Main.clientPlayer).get(class_2960.method_60655("spatialrelics", "iaido_layer")));
        // Matched by translation key only, so this checks that the binding exists, not which key
        // it defaults to.
        assertTrue(KeyBindingHelper.KEYS.stream().anyMatch(k -> k.translationKey.equals("key.spatialrelics.cycle_arrow")));
    }

    @Test
    void allElevenMixinsAreApplied() {
        // Checked first, so a mixin that failed shows up by name in the failures rather than only
        // as a shorter applied list.
        assertEquals(List.of(), StandInLoader.failures());
        // The package prefix is cut from each applied name and the eleven names that remain are
        // compared in order, so this list must change with any mixin that is added, removed or
        // renamed.
        assertEquals(List.of("LivingEntityMixin", "PlayerEntityMixin", "client.BladeGuardThirdPersonMixin", "client.BladeOnBlockDestroyMixin",
                "client.BowItemMixin", "client.DarknessBrightnessMixin", "client.DarknessFogRendererMixin", "client.DarknessFogSpeedMixin",
                "client.IaidoFirstPersonMixin", "client.IaidoRotationMixin", "client.ItemRendererMixin"),
                StandInLoader.appliedMixins().stream().map(n -> n.substring("sheeta.spatialrelics.mixin.".length())).toList());
    }
}
