/*
 * Presses the cycle key while a composite bow is held and arrow stacks sit in the inventory. It
 * checks how the stacks in SLOTS moved, which loaded flag BowFlagsTest reads from the bow, what
 * the action bar shows and how many cycle sounds played. Two ticks follow each batch of presses
 * before anything is checked. Cases with one arrow type, one stack, or the bow in the off hand
 * must leave everything unchanged.
 */
package sheeta.spatialrelics.item.weapon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.client.main.Main;
import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;

/** Arrow cycle: the B key, the packet, the server rotating the arrow stacks. */
class ArrowCycleTest extends GameTest {
    static final String KEY = "key.spatialrelics.cycle_arrow";
    /**
     * Slot 4 is left out and stays empty, so stacks are rotated among these slots only.
     */
    static final int[] SLOTS = {1, 2, 3, 5};

    static List<String> slots() {
        // Slots are compared by toString, so empty stacks compare equal too.
        return IntStream.of(SLOTS).mapToObj(i -> Main.player.method_31548().method_5438(i).toString()).toList();
    }

    static long cycleSounds() {
        return Main.world().sounds.stream().filter(s -> s == class_3417.field_34375).count();
    }

    @Test
    void eachPressBringsTheNextArrowTypeFirstAndFlagsTheBow() {
        class_1799 bow = new class_1799(ModItems.COMPOSITE_BOW);
        Main.give(0, bow);
        Main.give(1, new class_1799(class_1802.field_8107, 5));
        Main.give(2, new class_1799(class_1802.field_8107, 3));
        Main.give(3, new class_1799(class_1802.field_8236, 2));
        Main.give(5, new class_1799(ModItems.TRANSPOSITION_ARROW, 4));
        List<String> start = slots();
        Main.press(KEY);
        Main.tick(2);
        // The start is [arrow x5, arrow x3, spectral x2, transposition x4]. One press gives
        // [spectral, transposition, arrow x5, arrow x3]: the next type moves first, and both plain
        // arrow stacks move together, keeping their order.
        assertEquals(List.of(start.get(2), start.get(3), start.get(0), start.get(1)), slots());
        assertEquals(List.of("SpectralLoaded"), BowFlagsTest.flags(bow));
        Main.press(KEY);
        // Two more presses bring transposition first and then plain arrows, so three presses over
        // three types restore the start.
        Main.press(KEY);
        Main.tick(2);
        assertEquals(start, slots());
        assertEquals(List.of(), BowFlagsTest.flags(bow));
        // The action bar lists the type brought first on each press.
        assertEquals(List.of("item.minecraft.spectral_arrow", "item.spatialrelics.transposition_arrow", "item.minecraft.arrow"),
                Main.player.actionBar.stream().map(class_2561::getString).toList());
        // Each of the three presses plays one cycle sound.
        assertEquals(3, cycleSounds());
    }

    @Test
    void arrowsInTheOffHandAreFiredFirstSoAnotherTypeIsBroughtThere() {
        class_1799 bow = new class_1799(ModItems.COMPOSITE_BOW);
        Main.give(0, bow);
        // The arrows placed in the off hand are the ones that would be fired. After one press, the
        // off hand holds the spectral stack instead.
        Main.give(40, new class_1799(class_1802.field_8107, 5));
        Main.give(1, new class_1799(class_1802.field_8107, 3));
        Main.give(2, new class_1799(class_1802.field_8236, 2));
        Main.press(KEY);
        Main.tick(2);
        assertEquals(new class_1799(class_1802.field_8236, 2).toString(), Main.player.method_6079().toString());
        assertEquals(List.of("SpectralLoaded"), BowFlagsTest.flags(bow));
    }

    @Test
    void oneArrowStackOneTypeOrNoBowInTheMainHandChangesNothing() {
        class_1799[][] cases = {
            {new class_1799(class_1802.field_8107, 5), class_1799.field_8037},
            {new class_1799(class_1802.field_8107, 5), new class_1799(class_1802.field_8107, 3)},
            {new class_1799(class_1802.field_8107, 5), new class_1799(class_1802.field_8236, 3)},
        };
        for (int i = 0; i < cases.length; i++) {
            Main.start();
            // The first two cases hold the bow in the main hand, with one arrow stack or two
            // stacks of one type. The third case has two types, but the bow is in the off hand.
            Main.give(i < 2 ? 0 : 40, new class_1799(ModItems.COMPOSITE_BOW));
            Main.give(1, cases[i][0]);
            Main.give(2, cases[i][1]);
            List<String> start = slots();
            Main.press(KEY);
            Main.tick(2);
            assertEquals(start, slots());
            assertTrue(Main.player.actionBar.isEmpty());
            assertEquals(0, cycleSounds());
        }
    }
}
