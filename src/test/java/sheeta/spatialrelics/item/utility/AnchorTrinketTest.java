/*
 * Checks the anchor when it is worn in the slot named by SLOT. It reuses LodestoneAnchorTest's
 * bound and lethalHit helpers to bind the anchor, move it from the hand into the slot and trigger
 * the rescue. The drawing check reads the item renderer's list of rendered stacks. That list is
 * cleared first, so a render with nothing worn can be told apart from one with the anchor.
 */
package sheeta.spatialrelics.item.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1007;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.client.main.Main;
import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;

/** With Trinkets loaded the anchor is a trinket; worn, it counts for the rescue (and the loot pull, in LodestoneAnchorTest) and is drawn on the chest. */
class AnchorTrinketTest extends GameTest {
    /**
     * LodestoneAnchorTest's loot-pull test also equips into this slot, so renaming it affects both
     * files.
     */
    static final String SLOT = "chest/necklace";

    @Test
    void aWornAnchorRescues() {
        Main.moveTo(2.5, 65, 2.5, 0, 0);
        class_1799 anchor = LodestoneAnchorTest.bound(0, LodestoneAnchorTest.LODESTONE);
        // bound leaves the anchor in hotbar slot 0. Emptying that slot means only the worn anchor
        // can cause the rescue.
        Main.give(0, class_1799.field_8037);
        assertTrue(Main.equipTrinket(SLOT, anchor));
        // Moving far away makes the return to (2.5, 65, 2.5), the spot where the anchor was bound,
        // observable.
        Main.moveTo(50, 70, 50, 0, 0);
        LodestoneAnchorTest.lethalHit();
        assertFalse(Main.player.method_29504());
        assertEquals(new class_243(2.5, 65, 2.5), Main.player.method_19538());
        // The rescue uses up the worn stack just as it does one held in hand.
        assertTrue(anchor.method_7960());
    }

    @Test
    void aWornAnchorIsDrawnOnTheChest() {
        class_918 items = class_310.method_1551().method_1480();
        class_1007 renderer = new class_1007(new class_5617.class_5618(items, class_310.method_1551().method_31974()));
        // Clearing first drops entries left by earlier renders, so the emptiness check reflects
        // only this render.
        items.rendered.clear();
        renderer.method_3936(Main.clientPlayer, 0.0F, 1.0F, new class_4587(), new class_4597.Recorder(), 0xF000F0);
        assertTrue(items.rendered.isEmpty());

        Main.equipTrinket(SLOT, new class_1799(ModItems.LODESTONE_ANCHOR));
        renderer.method_3936(Main.clientPlayer, 0.0F, 1.0F, new class_4587(), new class_4597.Recorder(), 0xF000F0);
        class_918.Rendered drawn = items.rendered.get(0);
        assertEquals(ModItems.LODESTONE_ANCHOR, drawn.stack().method_7909());
        assertEquals(class_811.field_4319, drawn.mode());
        // The chest (0.4 up, 0.16 forward), then 0.2 down, scaled to 0.35.
        Vector3f at = drawn.matrix().getTranslation(new Vector3f());
        assertEquals(0.2F, at.y, 1e-5);
        // The forward offset is measured as horizontal distance, so the check holds whichever way
        // x and z point after the body's rotation.
        assertEquals(0.16F, Math.hypot(at.x, at.z), 1e-5);
        assertEquals(0.35F, drawn.matrix().getScale(new Vector3f()).x, 1e-5);
    }
}
