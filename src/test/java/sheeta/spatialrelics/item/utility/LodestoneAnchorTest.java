/*
 * Exercises the lodestone anchor through the game harness. Using it on a lodestone writes a
 * position component and changes its tooltip. A lethal hit with a bound anchor in either hand
 * returns the player to where they stood when binding and consumes the anchor. The rescue is
 * skipped in another dimension or once the lodestone is gone. Breaking a lodestone unbinds only
 * the anchors that point at it. A spectral-arrow kill pulls drops and experience to a player
 * carrying or wearing an anchor. bound and lethalHit are shared with AnchorTrinketTest.
 */
package sheeta.spatialrelics.item.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_4208;
import net.minecraft.class_9291;
import net.minecraft.class_9334;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;

/** Lodestone anchor: binding, rescue, loot pull. */
class LodestoneAnchorTest extends GameTest {
    /**
     * The same coordinates are reused in the nether when the anchor is bound there, so the stored
     * position differs only by dimension.
     */
    static final class_2338 LODESTONE = new class_2338(10, 64, -3);
    /**
     * The unbound-state tooltip key; it is present on a new anchor and again after the binding is
     * lost.
     */
    static final String UNSYNCED = "tooltip.spatialrelics.anchor.status_unsynced";
    /**
     * Loot still at VICTIM after a kill means it was not pulled.
     */
    static final class_243 VICTIM = new class_243(0, 64, 5), PULLED = new class_243(0, 1, 0);

    /** An anchor in the hotbar slot, used on a lodestone placed at pos, from where the player stands. */
    static class_1799 bound(int slot, class_2338 pos) {
        class_1799 anchor = new class_1799(ModItems.LODESTONE_ANCHOR);
        // The lodestone is placed right before the use, so callers need no block setup of their
        // own.
        Main.setBlock(pos, class_2246.field_23261);
        Main.give(slot, anchor);
        Main.selectSlot(slot);
        // The rescue destination the tests check is where the player stood during this call, for
        // example (2.5, 65, 2.5), not the lodestone at LODESTONE.
        Main.useOnBlock(class_1268.field_5808, pos);
        return anchor;
    }

    static List<String> tooltip(class_1799 stack) {
        // Tooltips come back as raw keys, with arguments in brackets such as location[10, 64, -3,
        // overworld], so tests compare plain strings.
        return ItemTooltipCallback.build(stack, class_1836.field_41070).stream().map(class_2561::getString).toList();
    }

    /**
     * 100 far exceeds the player's 20, so without a rescue this hit is always fatal.
     */
    static void lethalHit() { Main.player.method_5643(Main.world().method_48963().method_48830(), 100.0F); }

    /** A zombie at VICTIM with 1 health, two drops and 5 experience, killed by the player: a projectile of that type, or (null) a melee hit. */
    static void kill(class_1299<? extends class_1665> projectile) {
        class_1308 zombie = class_1299.field_6051.method_5883(Main.world());
        zombie.method_5814(VICTIM.field_1352, VICTIM.field_1351, VICTIM.field_1350);
        // With 1 health, any hit from the player kills the zombie.
        zombie.method_6033(1.0F);
        // Two drops plus the experience orb make the three loot entities that lootPositions is
        // expected to find.
        zombie.loot.addAll(List.of(new class_1799(class_1802.field_8107), new class_1799(class_1802.field_8543)));
        zombie.experience = 5;
        Main.world().method_8649(zombie);
        if (projectile == null) {
            Main.player.method_7324(zombie);
        } else {
            class_1665 shot = projectile.method_5883(Main.world());
            shot.method_7432(Main.player);
            // Starting at z 3 and moving 1.5 per tick toward +z, the projectile reaches the zombie
            // at z 5 within the 3 ticks below.
            shot.method_5814(0, 65, 3);
            shot.method_18800(0, 0, 1.5);
            Main.world().method_8649(shot);
        }
        Main.tick(3);
        // Confirming the kill ensures the loot checks that follow are about a real death.
        assertTrue(zombie.method_29504());
    }

    /** Where the dead zombie's drops and orb are now (pulled: PULLED, 1 above the player). */
    static List<class_243> lootPositions() {
        // Both dropped items and experience orbs count, so a kill yields three positions.
        return Main.world().entities().stream().filter(e -> e instanceof class_1542 || e instanceof class_1303).map(class_1297::method_19538).toList();
    }

    @Test
    void usingTheAnchorOnALodestoneBindsIt() {
        class_1799 anchor = new class_1799(ModItems.LODESTONE_ANCHOR);
        // A new anchor shows the name, the unbound status and the binding hint, in that order.
        assertEquals(List.of("item.spatialrelics.lodestone_anchor", UNSYNCED, "tooltip.spatialrelics.anchor.how_to_bind"), tooltip(anchor));
        Main.moveTo(12.5, 65, -1.5, 0, 0);
        Main.setBlock(LODESTONE, class_2246.field_23261);
        Main.give(40, anchor);
        // The first binding is made from the off hand (slot 40); the second is made from the main
        // hand.
        assertEquals(class_1269.field_5812, Main.useOnBlock(class_1268.field_5810, LODESTONE));
        // The component holds the overworld position of the lodestone together with the flag true.
        assertEquals(new class_9291(Optional.of(class_4208.method_19443(MinecraftServer.OVERWORLD, LODESTONE)), true), anchor.method_57824(class_9334.field_49614));
        assertEquals(List.of("tooltip.spatialrelics.anchor.status_synced", "tooltip.spatialrelics.anchor.location[10, 64, -3, overworld]"), tooltip(anchor).subList(1, 3));
        assertTrue(Main.world().sounds.containsAll(List.of(class_3417.field_23199, class_3417.field_26980)));
        // Exactly two particles are expected, so any extra effect fails.
        assertEquals(2, Main.world().particles.size());
        assertEquals("message.spatialrelics.lodestone_anchor.synchronized", Main.player.chat.get(0).getString());

        // Bound again in the nether, from the main hand: the new place replaces the old one.
        Main.player.method_14251(Main.server.method_3847(MinecraftServer.NETHER), 0, 70, 0, 0, 0);
        Main.setBlock(LODESTONE, class_2246.field_23261);
        // Emptying the off hand makes the main-hand anchor the one that is used.
        Main.give(40, class_1799.field_8037);
        Main.give(0, anchor);
        assertEquals(class_1269.field_5812, Main.useOnBlock(class_1268.field_5808, LODESTONE));
        assertTrue(tooltip(anchor).contains("tooltip.spatialrelics.anchor.location[10, 64, -3, the_nether]"));
        // Binding again replaces the stored dimension rather than keeping the overworld one.
        assertEquals(MinecraftServer.NETHER, anchor.method_57824(class_9334.field_49614).comp_2402().get().comp_2388());
    }

    @Test
    void usingTheAnchorOnAnotherBlockPasses() {
        class_1799 anchor = new class_1799(ModItems.LODESTONE_ANCHOR);
        Main.give(0, anchor);
        Main.setBlock(LODESTONE, class_2246.field_10340);
        // Neither stone nor the block at (0, 0, 0) is a lodestone, so both uses pass.
        assertEquals(class_1269.field_5811, Main.useOnBlock(class_1268.field_5808, LODESTONE));
        assertEquals(class_1269.field_5811, Main.useOnBlock(class_1268.field_5808, new class_2338(0, 0, 0)));
        // Neither use writes the component read here, and neither produces a sound or a chat
        // message.
        assertNull(anchor.method_57824(class_9334.field_49628));
        assertTrue(Main.world().sounds.isEmpty() && Main.player.chat.isEmpty());
    }

    @Test
    void aLethalHitWithASyncedAnchorInHandRescues() {
        // Slot 0 is the main hand and slot 40 is the off hand; each case starts from a fresh
        // world.
        for (int slot : new int[]{0, 40}) {
            Main.start();
            Main.moveTo(2.5, 65, 2.5, 0, 0);
            class_1799 anchor = bound(0, LODESTONE);
            // Slot 0 is emptied first, so in the slot 40 case the anchor is only in the off hand.
            Main.give(0, class_1799.field_8037);
            Main.give(slot, anchor);
            Main.moveTo(100, 80, 100, 0, 0);
            // The effect is applied before the hit, so its absence afterwards shows the rescue
            // removed it.
            Main.player.method_6092(new class_1293(class_1294.field_5920, 200, 1));
            lethalHit();
            assertFalse(Main.player.method_29504());
            // The player survives the rescue with exactly 1 health.
            assertEquals(1.0F, Main.player.method_6032());
            assertEquals(new class_243(2.5, 65, 2.5), Main.player.method_19538());
            assertTrue(anchor.method_7960());
            assertFalse(Main.player.method_6059(class_1294.field_5920));
            assertTrue(Main.world().sounds.contains(class_3417.field_14700));
        }
    }

    @Test
    void witherIsStrippedForTwentyTicksAfterARescue() {
        bound(0, LODESTONE);
        lethalHit();
        // The effect is applied again on each of 20 ticks and removed every time. The application
        // on the next tick sticks, so the window lasts exactly 20 ticks.
        for (int tick = 0; tick < 20; tick++) {
            Main.player.method_6092(new class_1293(class_1294.field_5920, 200, 1));
            Main.tick(1);
            assertFalse(Main.player.method_6059(class_1294.field_5920));
        }
        Main.player.method_6092(new class_1293(class_1294.field_5920, 200, 1));
        Main.tick(1);
        assertTrue(Main.player.method_6059(class_1294.field_5920));
    }

    @Test
    void theDeathGoesAheadInAnotherDimensionOrWithTheLodestoneGone() {
        class_1799 anchor = bound(0, LODESTONE);
        // The anchor is bound in the overworld and the hit lands in the nether, so no rescue
        // happens.
        Main.player.method_14251(Main.server.method_3847(MinecraftServer.NETHER), 0, 70, 0, 0, 0);
        lethalHit();
        assertTrue(Main.player.method_29504());
        // The anchor is not consumed, and in the nether case its binding is kept.
        assertEquals(1, anchor.method_7947());
        assertNotNull(anchor.method_57824(class_9334.field_49614));

        Main.start();
        anchor = bound(0, LODESTONE);
        // The lodestone is replaced with air directly rather than broken. So it is the failed
        // rescue, not the unlinking on break, that clears the binding checked below.
        Main.world().method_8501(LODESTONE, class_2246.field_10124.method_9564());
        lethalHit();
        assertTrue(Main.player.method_29504());
        assertEquals(1, anchor.method_7947());
        assertNull(anchor.method_57824(class_9334.field_49614));
        assertTrue(tooltip(anchor).contains(UNSYNCED));
    }

    @Test
    void breakingALodestoneUnlinksOnlyTheAnchorsPointingAtIt() {
        class_1799 linked = bound(0, LODESTONE);
        class_1799 other = bound(1, new class_2338(20, 64, 5));
        // Breaking the block goes through the same path as a player's break, which unlinks every
        // anchor bound to this position.
        Main.breakBlock(LODESTONE);
        assertTrue(Main.world().method_8320(LODESTONE).method_26215());
        assertNull(linked.method_57824(class_9334.field_49614));
        assertTrue(tooltip(linked).contains(UNSYNCED));
        assertNotNull(other.method_57824(class_9334.field_49614));
        assertFalse(tooltip(other).contains(UNSYNCED));
    }

    @Test
    void aSpectralArrowKillPullsTheLootToAPlayerCarryingOrWearingAnAnchor() {
        // Slot 5 is a hotbar slot that is not held, 40 is the off hand, and -1 selects the worn
        // trinket slot.
        for (int slot : new int[]{5, 40, -1}) {
            Main.start();
            class_1799 anchor = new class_1799(ModItems.LODESTONE_ANCHOR);
            if (slot < 0) assertTrue(Main.equipTrinket(AnchorTrinketTest.SLOT, anchor));
            else Main.give(slot, anchor);
            kill(class_1299.field_6135);
            // The two drops and the orb all end at PULLED.
            assertEquals(List.of(PULLED, PULLED, PULLED), lootPositions());
            assertTrue(Main.world().sounds.contains(class_3417.field_26980));
        }
    }

    @Test
    void theLootStaysForOtherKillsOrWithoutAnAnchor() {
        // With no anchor carried, even a spectral-arrow kill leaves the loot where it fell.
        kill(class_1299.field_6135);
        assertEquals(List.of(VICTIM, VICTIM, VICTIM), lootPositions());
        // Arrays.asList is used because List.of rejects the null that kill reads as a melee hit.
        for (class_1299<? extends class_1665> projectile : java.util.Arrays.asList(class_1299.field_6127, null)) {
            Main.start();
            Main.give(5, new class_1799(ModItems.LODESTONE_ANCHOR));
            kill(projectile);
            assertEquals(List.of(VICTIM, VICTIM, VICTIM), lootPositions());
        }
    }
}
