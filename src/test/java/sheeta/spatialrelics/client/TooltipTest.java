/*
 * Checks the tooltip lines the mod adds and that every translation key it shows has an English
 * entry. Tooltips are built through ItemTooltipCallback.build and read as class_5250. Keys are
 * collected from every item in the spatialrelics namespace, a spectral arrow, a charged shield, a
 * linked anchor, the server player's chat and the key bindings, and each is then looked up in
 * en_us.json.
 */
package sheeta.spatialrelics.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;

/** The spectral arrow's extra tooltip lines; and the English text of every key the mod shows. */
class TooltipTest extends GameTest {
    private static List<String> keys(class_1799 stack) {
        // Reads each line's content field, so lines are compared as keys rather than as English
        // text.
        return ItemTooltipCallback.build(stack, class_1836.field_41070).stream().map(t -> ((class_5250) t).content).toList();
    }

    @Test
    void spectralArrowsGetTwoMoreLinesAndOtherItemsNone() {
        // The spectral arrow gets exactly two lines after its name, while a plain arrow and the
        // transposition arrow keep only their name.
        assertEquals(List.of("item.minecraft.spectral_arrow", "tooltip.spatialrelics.spectral_arrow.desc_1",
                "tooltip.spatialrelics.spectral_arrow.desc_2"), keys(new class_1799(class_1802.field_8236, 3)));
        assertEquals(List.of("item.minecraft.arrow"), keys(new class_1799(class_1802.field_8107)));
        assertEquals(List.of("item.spatialrelics.transposition_arrow"), keys(new class_1799(ModItems.TRANSPOSITION_ARROW)));
    }

    @Test
    void everyKeyTheModShowsHasEnglishText() throws Exception {
        JsonObject lang;
        // Read from the classpath as UTF-8; try-with-resources closes the stream once it has been
        // parsed.
        try (var in = getClass().getClassLoader().getResourceAsStream("assets/spatialrelics/lang/en_us.json")) {
            lang = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        List<class_2561> shown = new ArrayList<>();
        for (var id : class_7923.field_41178.method_10235()) {
            if (id.namespace().equals("spatialrelics")) shown.addAll(ItemTooltipCallback.build(new class_1799(class_7923.field_41178.method_10223(id)), class_1836.field_41070));
        }
        shown.addAll(ItemTooltipCallback.build(new class_1799(class_1802.field_8236), class_1836.field_41070));
        // Stacks in particular states add their lines too: a shield holding charge 20, and below
        // it an anchor used on a lodestone at (0, 64, 2).
        shown.addAll(ItemTooltipCallback.build(ItemPropertiesTest.chargedShield(20), class_1836.field_41070));
        Main.setBlock(new class_2338(0, 64, 2), class_2246.field_23261);
        Main.give(0, new class_1799(ModItems.LODESTONE_ANCHOR));
        Main.useOnBlock(class_1268.field_5808, new class_2338(0, 64, 2));
        shown.addAll(ItemTooltipCallback.build(Main.player.method_6047(), class_1836.field_41070));
        // Messages the server player received are checked as well.
        shown.addAll(Main.player.chat);
        // Only translatable text is kept, and keys containing .minecraft. are dropped, since only
        // the mod's en_us.json is searched.
        List<String> keys = new ArrayList<>(shown.stream().map(t -> (class_5250) t).filter(t -> t.translatable)
                .map(t -> t.content).filter(k -> !k.contains(".minecraft.")).toList());
        // Each key binding contributes both its translation key and its category.
        for (class_304 key : KeyBindingHelper.KEYS) { keys.add(key.translationKey); keys.add(key.category); }
        // The arrow entity's name key is added directly.
        keys.add("entity.spatialrelics.transposition_arrow");
        // More than 15 keys must be found, so a collection step that yields nothing fails instead
        // of passing with an empty loop.
        assertTrue(keys.size() > 15);
        for (String key : keys) assertTrue(lang.has(key), key);
    }
}
