package sheeta.spatialrelics.item.weapon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static sheeta.spatialrelics.item.shield.EchoingShieldTest.hit;
import static sheeta.spatialrelics.item.shield.EchoingShieldTest.zombie;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;
import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.BladeGuardHelper;

/** The iron blade's guard (right click) and its wide sweep. */
class IronBladeTest extends GameTest {

    /** The blade in slot 0, selected, the player at (0.5, 64, 0.5) looking south (+z). */
    static class_1799 hold(class_1799 blade) {
        Main.give(0, blade);
        Main.selectSlot(0);
        Main.moveTo(0.5, 64, 0.5, 0, 0);
        return blade;
    }

    @Test
    void guardCutsFrontalHitsToThreeQuartersAndHalvesTheKnockback() {
        class_1799 blade = hold(new class_1799(ModItems.IRON_BLADE));
        // The guard is checked one tick after the right click.
        Main.rightClick();
        Main.tick(1);
        assertSame(blade, Main.player.method_6030());
        // A frontal 8 is cut to 6, taking health from 20 to 14.
        hit(zombie(0.5, 64, 3), 8);
        assertEquals(14, Main.player.method_6032());
        assertEquals(7, blade.method_7919());
        assertTrue(Main.world().sounds.contains(class_3417.field_15075));
        // Pushed back toward -z, away from the zombie, and a little up.
        assertEquals(new class_243(0, 0.2, -0.2), Main.player.method_18798());

        // The guard cone: 45 degrees off is guarded; the side, behind and straight above are not.
        hit(zombie(2.5, 64, 2.5), 4);
        // The zombie at (2.5, 2.5) is 45 degrees off the +z look, so its 4 becomes 3: 14 to 11.
        assertEquals(11, Main.player.method_6032());
        // To the side at +x, behind, and straight above all take full damage: three hits of 2 take
        // 11 to 5.
        for (class_1308 off : new class_1308[] {zombie(3, 64, 0.5), zombie(0.5, 64, -2), zombie(0.5, 67, 0.5)}) {
            hit(off, 2);
        }
        assertEquals(5, Main.player.method_6032());
        assertEquals(11, blade.method_7919());

        // Releasing, or switching to another slot, ends the guard.
        Main.release();
        assertFalse(BladeGuardHelper.isGuardMode(blade));
        Main.rightClick();
        // Switching slots has to end the guard without any release.
        Main.selectSlot(1);
        Main.tick(1);
        assertFalse(Main.player.method_6115());
        assertFalse(BladeGuardHelper.isGuardMode(blade));
    }

    @Test
    void aShieldInTheOffHandTakesTheRightClick() {
        class_1799 blade = hold(new class_1799(ModItems.IRON_BLADE));
        // Slot 40 is the off hand.
        Main.give(40, new class_1799(class_1802.field_8255));
        Main.rightClick();
        assertSame(class_1802.field_8255, Main.player.method_6030().method_7909());
        assertFalse(BladeGuardHelper.isGuardMode(blade));
    }

    @Test
    void aFullStrengthHitSweepsTheWideArc() {
        hold(new class_1799(ModItems.IRON_BLADE));
        assertEquals(4, Main.player.method_45325(class_5134.field_47759));
        // The player sprints on purpose: both sweeps must still happen on a sprint hit.
        Main.player.method_5728(true);
        class_1308 target = zombie(0.5, 64, 1.5);
        // Seen from the player, wide is 3.4 blocks to the side and just behind, nearBehind 1.3
        // behind, behind 3 behind and far 4.5 ahead.
        class_1308 wide = zombie(3.9, 64, 0.3), nearBehind = zombie(0.5, 64, -0.8), behind = zombie(0.5, 64, -2.5),
                far = zombie(0.5, 64, 5);
        Main.player.method_7324(target);
        assertEquals(14, target.method_6032());
        // Only the wide sweep reaches this one: the full attack damage.
        assertEquals(14, wide.method_6032());
        // Only the widened vanilla sweep reaches this one, sprinting or not.
        assertEquals(19, nearBehind.method_6032());
        // Neither sweep reaches these two, so both stay at 20.
        assertEquals(20, behind.method_6032());
        assertEquals(20, far.method_6032());
        assertTrue(Main.player.method_5624());

        // A weak hit, half a second later, does not sweep.
        Main.tick(10);
        Main.player.method_7324(target);
        assertTrue(target.method_6032() < 14);
        assertEquals(14, wide.method_6032());
    }
}
