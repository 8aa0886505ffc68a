/*
 * Drives the composite bow through Main. arm puts a bow, enchanted at level 1 or plain, in slot 0
 * and ammo in slot 1; shoot holds use for some ticks and lets go; arrows gathers every class_1665
 * then in the world. Tests read back the arrow count, speed and crit, the leftover ammo and the
 * bow's method_7919 count, and call Main.start() first wherever the world must hold only the new
 * arrows.
 */
package sheeta.spatialrelics.item.weapon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_243;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.client.main.Main;
import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;

/** Composite bow: draw and release, the Infinity and creative ammo rules, the multishot fan. */
class CompositeBowTest extends GameTest {
    /** A composite bow (with an enchantment, or null) in slot 0 and arrows in slot 1, on both sides. */
    static class_1799 arm(class_5321<class_1887> enchantment, class_1792 ammo, int count) {
        class_1799 bow = new class_1799(ModItems.COMPOSITE_BOW);
        if (enchantment != null) bow.method_7978(Main.world().method_30349().method_46762(class_7924.field_41265).method_46747(enchantment), 1);
        Main.give(0, bow);
        Main.give(1, new class_1799(ammo, count));
        return bow;
    }

    static void shoot(int draw) {
        Main.use(class_1268.field_5808);
        Main.tick(draw);
        Main.release();
    }

    static List<class_1665> arrows() {
        return Main.world().entities().stream().filter(e -> e instanceof class_1665).map(e -> (class_1665) e).toList();
    }

    @Test
    void releaseFiresAfterFourTicksAtChargeTimesSixAndCritAtFullDraw() {
        int[] draws = {3, 4, 25, 26};
        // These fit speed = 6 × (f² + 2f) / 3 with f = ticks / 26: 4 ticks give f ≈ 0.1538 and a
        // speed of 0.6627, 25 ticks give 5.6953 and 26 give 6.0, while 0 marks the 3-tick draw,
        // which fires nothing.
        double[] speeds = {0, 0.6627, 5.6953, 6.0};
        for (int i = 0; i < draws.length; i++) {
            Main.start();
            class_1799 bow = arm(null, class_1802.field_8107, 10);
            shoot(draws[i]);
            List<class_1665> shot = arrows();
            int fired = speeds[i] > 0 ? 1 : 0;
            assertEquals(fired, shot.size(), "draw " + draws[i]);
            assertEquals(10 - fired, Main.player.method_31548().method_5438(1).method_7947());
            // The bow's method_7919 count rises by one per arrow fired.
            assertEquals(fired, bow.method_7919());
            if (fired == 1) {
                assertEquals(speeds[i], shot.get(0).method_18798().method_1033(), 1e-3);
                // Only the full 26-tick draw is a crit.
                assertEquals(draws[i] >= 26, shot.get(0).method_7443());
            }
        }
        class_1799 bow = new class_1799(ModItems.COMPOSITE_BOW);
        assertTrue(ModItems.COMPOSITE_BOW.method_7878(bow, new class_1799(class_1802.field_27022)));
        assertFalse(ModItems.COMPOSITE_BOW.method_7878(bow, new class_1799(class_1802.field_8107)));
    }

    @Test
    void infinityUsesUpSpecialArrowsOnAboutHalfTheShotsAndPlainOnesNever() {
        // ammo, Infinity, creative, fewest and most used up of 20 shots
        Object[][] cases = {
            {class_1802.field_8107, true, false, 0, 0},
            {class_1802.field_8236, true, false, 5, 15},
            {class_1802.field_8107, false, true, 0, 0},
            {class_1802.field_8236, false, false, 20, 20},
        };
        for (Object[] c : cases) {
            Main.start();
            arm((boolean) c[1] ? class_1893.field_9125 : null, (class_1792) c[0], 64);
            Main.player.method_31549().field_7477 = (boolean) c[2];
            // Four ticks is the shortest draw that fires.
            for (int shot = 0; shot < 20; shot++) shoot(4);
            int used = 64 - Main.player.method_31548().method_5438(1).method_7947();
            assertEquals(20, arrows().size());
            // A range of 5 to 15 out of 20 lets a random, about-half use pass.
            assertTrue(used >= (int) c[3] && used <= (int) c[4], c[0] + " used up " + used);
        }
    }

    @Test
    void multishotFansThreeArrowsTenDegreesApart() {
        class_1799 bow = arm(class_1893.field_9108, class_1802.field_8107, 10);
        Main.moveTo(0, 0, 0, 30, 0);
        shoot(26);
        // Yaw is taken as atan2(-x, z) in degrees: facing yaw 30, an arrow flies along (-0.5,
        // 0.866), and atan2(0.5, 0.866) = 30.
        List<Long> yaws = arrows().stream().map(a -> Math.round(Math.toDegrees(Math.atan2(-a.method_18798().field_1352, a.method_18798().field_1350)))).toList();
        // The centre arrow comes first, then the side ones at 10 degrees either way.
        assertEquals(List.of(30L, 20L, 40L), yaws);
        assertTrue(arrows().stream().allMatch(a -> Math.abs(a.method_18798().method_1033() - 6.0) < 1e-3 && a.method_7443()));
        // Three arrows fly for one taken from slot 1, though the bow's count rises by three.
        assertEquals(9, Main.player.method_31548().method_5438(1).method_7947());
        assertEquals(3, bow.method_7919());
        // The fanned arrows fly on, about 6 blocks a tick, without hitting each other.
        List<class_243> from = arrows().stream().map(class_1665::method_19538).toList();
        Main.tick(2);
        // Two ticks at about 6 blocks a tick give 12, less a little lost speed; pairing by index
        // assumes arrows() keeps its order.
        for (int i = 0; i < 3; i++) assertEquals(12.0, arrows().get(i).method_19538().method_1022(from.get(i)), 0.2);
    }
}
