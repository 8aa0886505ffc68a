/*
 * Fires transposition arrows through the game harness and checks what happens next. A hit on a
 * zombie swaps the shooter's and the zombie's positions, leaves the zombie undamaged and removes
 * the arrow. An arrow stuck in a block is picked back up as the same item. An arrow falling onto
 * its shooter passes through it. A hit on a flagged zombie or on a boat swaps nobody. The helpers
 * shoot, zombie and arrows prepare the bow and ammo, spawn targets and collect arrow entities; the
 * loops call Main.start before each case so cases do not share a world.
 */
package sheeta.spatialrelics.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1665;
import net.minecraft.class_1690;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.client.main.Main;
import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;

/** Transposition arrow: the swap, pickup, and the hits that do not swap. */
class TranspositionArrowTest extends GameTest {
    /**
     * The player's position is compared with this where no swap may move them, and it is the
     * shooter's start in the first swap case.
     */
    static final class_243 ORIGIN = new class_243(0, 0, 0);

    /** Draws the bow in slot 0 for `draw` ticks with the ammo in slot 1, releases, and lets the arrow fly. */
    static void shoot(class_1792 bow, class_1792 ammo, int draw, int flight) {
        Main.give(0, new class_1799(bow));
        Main.give(1, new class_1799(ammo, 1));
        Main.use(class_1268.field_5808);
        // Callers pass 20 ticks for the vanilla bow, 26 for the composite bow, and 4 for the short
        // lob that falls back onto the shooter.
        Main.tick(draw);
        Main.release();
        Main.tick(flight);
    }

    static class_1308 zombie(double x, double z) {
        class_1308 zombie = class_1299.field_6051.method_5883(Main.world());
        // Targets are placed at y 0, the same height the player is moved to, so a level shot
        // reaches them.
        zombie.method_5814(x, 0, z);
        Main.world().method_8649(zombie);
        return zombie;
    }

    static List<class_1665> arrows() {
        // Every entity of type class_1665 is collected, so an arrow that was removed after its hit
        // shows up as an empty list.
        return Main.world().entities().stream().filter(e -> e instanceof class_1665).map(e -> (class_1665) e).toList();
    }

    @Test
    void hittingALivingEntitySwapsItWithTheShooter() {
        // a vanilla bow at a zombie 5 blocks ahead; the composite bow, facing -x, at one 15 blocks away
        Object[][] cases = {{class_1802.field_8102, 20, ORIGIN, 0F, new class_243(0, 0, 5)},
                            {ModItems.COMPOSITE_BOW, 26, new class_243(10, 0, 10), 90F, new class_243(-5, 0, 10)}};
        for (Object[] c : cases) {
            Main.start();
            // Each row holds the bow, the draw ticks, the shooter's position, the yaw and the
            // zombie's position. In the second row the player stands at (10, 0, 10) with yaw 90
            // and the zombie is at (-5, 0, 10), 15 blocks away along x.
            class_243 from = (class_243) c[2], to = (class_243) c[4];
            Main.moveTo(from.field_1352, 0, from.field_1350, (float) c[3], 0);
            class_1308 zombie = zombie(to.field_1352, to.field_1350);
            shoot((class_1792) c[0], ModItems.TRANSPOSITION_ARROW, (int) c[1], 4);
            assertEquals(to, Main.player.method_19538());
            assertEquals(from, zombie.method_19538());
            // The swap takes the place of arrow damage, so the zombie keeps its full 20.
            assertEquals(20.0F, zombie.method_6032());
            assertTrue(arrows().isEmpty());
            assertTrue(Main.world().particles.containsAll(List.of(class_2398.field_28479, class_2398.field_11214, class_2398.field_23190)));
            // The count is exact: the sound played once, or three times, fails.
            assertEquals(2, Main.world().sounds.stream().filter(s -> s == class_3417.field_14890).count());
        }
    }

    @Test
    void inFlightFarFromItsShooterItIsStillTrackedByThem() {
        shoot(ModItems.COMPOSITE_BOW, ModItems.TRANSPOSITION_ARROW, 26, 4);
        // After a full composite-bow draw and 4 ticks of flight, the arrow is more than 20 blocks
        // from the player. The tracking check below must still include the shooter at that range.
        assertTrue(arrows().get(0).method_5739(Main.player) > 20);
        assertTrue(PlayerLookup.tracking(arrows().get(0)).contains(Main.player));
    }

    @Test
    void stuckInABlockItIsPickedUpAsATranspositionArrow() {
        // The stone at z 5 lies in the arrow's path and stops it within the 2 ticks of flight.
        Main.setBlock(new class_2338(0, 1, 5), class_2246.field_10340);
        shoot(ModItems.COMPOSITE_BOW, ModItems.TRANSPOSITION_ARROW, 26, 2);
        assertTrue(arrows().get(0).field_7588);
        // Standing at z 4.5 puts the player beside the stuck arrow, so one tick is enough to pick
        // it up.
        Main.moveTo(0, 0, 4.5, 0, 0);
        Main.tick(1);
        assertTrue(arrows().isEmpty());
        // Stacks are compared through toString, which covers both item and count.
        assertEquals(new class_1799(ModItems.TRANSPOSITION_ARROW).toString(), Main.player.method_31548().method_5438(1).toString());
    }

    @Test
    void fallingBackOnItsShooterItPassesThroughWhereAPlainArrowHurts() {
        for (class_1792 ammo : List.of(class_1802.field_8107, ModItems.TRANSPOSITION_ARROW)) {
            Main.start();
            // Pitch -90 aims straight up, so a 4-tick draw sends the arrow up and back onto the
            // shooter within the 60 ticks of flight.
            Main.moveTo(0, 0, 0, 0, -90);
            shoot(ModItems.COMPOSITE_BOW, ammo, 4, 60);
            boolean plain = ammo == class_1802.field_8107;
            // The plain arrow costs the player 2 (20 to 18); the transposition arrow costs nothing
            // and moves nobody.
            assertEquals(plain ? 18.0F : 20.0F, Main.player.method_6032());
            assertEquals(ORIGIN, Main.player.method_19538());
            assertEquals(plain, arrows().isEmpty());
            // The transposition arrow is not removed; it passes the player and ends below y 0.
            assertTrue(plain || arrows().get(0).method_23318() < 0);
        }
    }

    @Test
    void anInvulnerableTargetOnlyRemovesItAndANonLivingOneTakesANormalHit() {
        class_1308 zombie = zombie(0, 5);
        // With this flag set, the hit only removes the arrow: neither entity moves, and the
        // field_11214 particle seen on a real swap is absent.
        zombie.method_5684(true);
        shoot(ModItems.COMPOSITE_BOW, ModItems.TRANSPOSITION_ARROW, 26, 3);
        assertTrue(arrows().isEmpty());
        assertEquals(ORIGIN, Main.player.method_19538());
        assertEquals(new class_243(0, 0, 5), zombie.method_19538());
        assertFalse(Main.world().particles.contains(class_2398.field_11214));
        // a boat is not living: it takes a normal arrow hit and nobody is swapped
        Main.start();
        class_1690 boat = class_1299.field_6121.method_5883(Main.world());
        // The boat sits at (0, 1, 2), in the arrow's path between the player and where the zombie
        // stood.
        boat.method_5814(0, 1, 2);
        Main.world().method_8649(boat);
        shoot(ModItems.COMPOSITE_BOW, ModItems.TRANSPOSITION_ARROW, 26, 4);
        assertTrue(arrows().isEmpty());
        // The ordinary arrow hit is enough to remove the boat, while the player stays at ORIGIN.
        assertTrue(boat.method_31481());
        assertEquals(ORIGIN, Main.player.method_19538());
    }
}
