/*
 * Exercises the shadow drawing blade through Main, with hold placing the player at (0.5, 64, 0.5)
 * facing +z. blade() enchants only when level is above 0, piglin() spawns a class_5418 at height
 * 64, angryAt reads its class_4140.field_22333 memory, darkness() reads method_5578 of the
 * player's class_1294.field_38092 effect, and iaido() runs sneak, right click, hold and release.
 * Tests then check the guard's cuts and push-back, the charge, dash and slash, the packets
 * recorded in ServerPlayNetworking.SENT, the cooldown, walls, anger, cobwebs and speed.
 */
package sheeta.spatialrelics.item.weapon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static sheeta.spatialrelics.item.shield.EchoingShieldTest.hit;
import static sheeta.spatialrelics.item.shield.EchoingShieldTest.zombie;
import static sheeta.spatialrelics.item.weapon.IronBladeTest.hold;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1887;
import net.minecraft.class_1308;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_4140;
import net.minecraft.class_5321;
import net.minecraft.class_5418;
import net.minecraft.class_7924;
import net.minecraft.client.main.Main;
import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.BladeGuardHelper;
import sheeta.spatialrelics.network.packet.IaidoSlashPacket;
import sheeta.spatialrelics.network.packet.IaidoStatePacket;

/** The shadow blade's guard, and its iaido (sneak, right click, hold, release). */
class ShadowDrawingBladeTest extends GameTest {

    static class_1799 blade(class_5321<class_1887> enchantment, int level) {
        class_1799 blade = new class_1799(ModItems.SHADOW_DRAWING_BLADE);
        // With level 0 the enchantment is never read, so blade(null, 0) gives a plain blade.
        if (level > 0) blade.method_7978(Main.player.method_56673().method_30530(class_7924.field_41265).method_46747(enchantment), level);
        return hold(blade);
    }

    static class_5418 piglin(double x, double z) {
        class_5418 mob = class_1299.field_22281.method_5883(Main.world());
        mob.method_5814(x, 64, z);
        Main.world().method_8649(mob);
        return mob;
    }

    static Optional<UUID> angryAt(class_1308 mob) {
        return mob.method_18868().method_18904(class_4140.field_22333);
    }

    static int darkness() {
        return Main.player.method_6112(class_1294.field_38092).method_5578();
    }

    /** Sneak, right click, hold for the given ticks, let go. */
    static void iaido(int ticks) {
        Main.sneak(true);
        Main.rightClick();
        Main.tick(ticks);
        Main.release();
    }

    @Test
    void guardStopsFrontalArrowsHalvesMeleeHitsAndPushesBack() {
        class_1799 blade = blade(class_1893.field_9121, 2);
        Main.rightClick();
        class_1308 front = zombie(0.5, 64, 3), behind = zombie(0.5, 64, -2);
        hit(front, 8);
        // The hit of 8 is halved, taking the player to 16.
        assertEquals(16, Main.player.method_6032());
        assertEquals(9, blade.method_7919());
        // The player is pushed toward -z, away from the attacker, and the attacker is pushed along
        // +z at 1.0.
        assertEquals(new class_243(0, 0.1, -0.1), Main.player.method_18798());
        assertEquals(1.0, front.method_18798().field_1350);

        class_1667 arrow = class_1299.field_6122.method_5883(Main.world());
        arrow.method_5814(0.5, 65, 2);
        // An arrow from the front, at z 2, is stopped outright: method_5643 answers false and
        // health stays 16.
        assertFalse(Main.player.method_5643(Main.world().method_48963().method_48811(arrow, front), 6));
        assertEquals(16, Main.player.method_6032());
        assertTrue(Main.world().sounds.contains(class_3417.field_14670));
        arrow.method_5814(0.5, 65, -1);
        Main.tick(10);
        // From behind, with the arrow moved to z -1, nothing is guarded: 16 - 6 - 4 = 6, and the
        // rear zombie gets no push.
        Main.player.method_5643(Main.world().method_48963().method_48811(arrow, behind), 6);
        hit(behind, 4);
        assertEquals(6, Main.player.method_6032());
        assertEquals(0, behind.method_18798().field_1350);
    }

    @Test
    void iaidoChargesInDarknessThenDashesAndSlashesTheFirstInLine() {
        blade(null, 0);
        // A second player, so that the state packets sent to others show up in SENT.
        class_3222 watcher = Main.addRemotePlayer();
        class_5418 victim = piglin(0.5, 3), bystander = piglin(6, 3);
        class_1308 near = zombie(4.5, 64, 0.5), far = zombie(8, 64, 0.5);
        // Raised to 80 so that the slash, which takes it to 30, a loss of 50, leaves it alive.
        victim.maxHealth = 80;
        victim.method_6033(80);
        Main.sneak(true);
        Main.rightClick();
        Main.tick(1);
        int first = darkness();
        Main.tick(5);
        int second = darkness();
        Main.tick(6);
        // The field_38092 level is sampled after 1, 6 and 12 ticks of the hold and must rise: 40,
        // 44, 49.
        assertEquals(List.of(40, 44, 49), List.of(first, second, darkness()));
        assertTrue(near.method_6059(class_1294.field_5909));
        // The zombie 4 blocks off gets class_1294.field_5909, and the one 7.5 blocks off does not.
        assertFalse(far.method_6059(class_1294.field_5909));
        Main.tick(8);
        Main.release();

        // The dash carries the player from z 0.5 to 4.5 along the line, past the victim at z 3,
        // without changing height.
        assertEquals(4.5, Main.player.method_23321(), 1e-6);
        assertEquals(64, Main.player.method_23318(), 1e-6);
        assertEquals(30, victim.method_6032());
        assertEquals(Optional.of(Main.player.method_5667()), angryAt(bystander));
        assertTrue(Main.player.method_7357().method_7904(ModItems.SHADOW_DRAWING_BLADE));
        UUID id = Main.player.method_5667();
        // Exact order: state 0, then state 1, each sent to the watcher before the player, then one
        // slash packet to the player alone.
        assertEquals(List.of(Map.entry(watcher, new IaidoStatePacket(id, 0, false)), Map.entry(Main.player, new IaidoStatePacket(id, 0, false)),
                Map.entry(watcher, new IaidoStatePacket(id, 1, false)), Map.entry(Main.player, new IaidoStatePacket(id, 1, false)),
                Map.entry(Main.player, new IaidoSlashPacket(true, true))), ServerPlayNetworking.SENT);
        Main.tick(1);
        assertFalse(Main.player.method_6059(class_1294.field_38092));

        // The iaido leaves method_7586 at 18; the next test shows that a low value makes the blade
        // guard instead.
        assertEquals(18, Main.player.method_7344().method_7586());

        // During the 60-tick cooldown the blade is not used at all.
        Main.rightClick();
        assertFalse(Main.player.method_6115());
        // Counting from the release, 1 + 58 = 59 ticks still cool down, and the 60th clears it.
        Main.tick(58);
        assertTrue(Main.player.method_7357().method_7904(ModItems.SHADOW_DRAWING_BLADE));
        Main.tick(1);
        assertFalse(Main.player.method_7357().method_7904(ModItems.SHADOW_DRAWING_BLADE));
    }

    @Test
    void withoutFoodOrStrengthTheBladeGuardsAndAnEarlyReleaseCancels() {
        class_1799 blade = blade(null, 0);
        // method_7580(6) lowers the value so that the sneaking right click only guards.
        Main.player.method_7344().method_7580(6);
        Main.sneak(true);
        Main.rightClick();
        assertTrue(BladeGuardHelper.isGuardMode(blade));
        Main.release();

        Main.player.method_31549().field_7477 = true;
        // With field_7477 set, a 19-tick hold, one short of the full 20, is cancelled: no move, no
        // iaido mode, no cooldown, and a last state packet of 2.
        iaido(19);
        assertEquals(new class_243(0.5, 64, 0.5), Main.player.method_19538());
        assertFalse(BladeGuardHelper.isIaidoMode(blade));
        assertFalse(Main.player.method_7357().method_7904(ModItems.SHADOW_DRAWING_BLADE));
        assertEquals(new IaidoStatePacket(Main.player.method_5667(), 2, false), ServerPlayNetworking.SENT.get(ServerPlayNetworking.SENT.size() - 1).getValue());

        Main.player.method_7350();
        Main.rightClick();
        assertTrue(BladeGuardHelper.isGuardMode(blade));
    }

    @Test
    void iaidoStopsBeforeAWall() {
        blade(null, 0);
        // A four-high column of class_2246.field_10340 at x 0, z 3, across the dash line.
        for (int y = 64; y < 68; y++) Main.setBlock(new class_2338(0, y, 3), class_2246.field_10340);
        class_1308 beyond = zombie(0.5, 64, 5);
        iaido(20);
        // The dash halts at z 2.5, before the column, so the zombie at z 5 is never hit, yet the
        // cooldown still starts.
        assertEquals(2.5, Main.player.method_23321(), 0.01);
        assertEquals(20, beyond.method_6032());
        assertTrue(Main.player.method_7357().method_7904(ModItems.SHADOW_DRAWING_BLADE));
    }

    @Test
    void anIaidoKillCalmsOnlyTheMobsItAngered() {
        blade(null, 0);
        class_5418 victim = piglin(0.5, 3), bystander = piglin(6, 3), grudge = piglin(-5, 3);
        // This piglin is angry at the player before the iaido, so the kill must not clear its
        // memory.
        grudge.method_18868().method_18878(class_4140.field_22333, Main.player.method_5667());
        iaido(20);
        assertTrue(victim.method_31481());
        assertEquals(Optional.empty(), angryAt(bystander));
        assertEquals(Optional.of(Main.player.method_5667()), angryAt(grudge));

        // A victim the slash fails to kill keeps its voice.
        Main.start();
        blade(null, 0);
        class_1308 survivor = zombie(0.5, 64, 3);
        // method_5684(true) lets this zombie outlast the slash.
        survivor.method_5684(true);
        iaido(20);
        assertFalse(survivor.method_31481());
        assertFalse(survivor.method_5701());
    }

    @Test
    void cobwebsGiveWayFreelyAndSoulSpeedQuickensTheDrawnBlade() {
        class_2338 web = new class_2338(3, 64, 3);
        for (class_1792 item : List.of(ModItems.SHADOW_DRAWING_BLADE, ModItems.IRON_BLADE)) {
            class_1799 blade = hold(new class_1799(item));
            Main.setBlock(web, class_2246.field_10343);
            float speed = Main.player.method_7351(class_2246.field_10343.method_9564());
            Main.breakBlock(web);
            // method_7351 on the web gives 15 for the iron blade, whose count rises by 1 on
            // breaking it, and 100 for the shadow blade, which stays at 0.
            assertEquals(blade.method_31574(ModItems.IRON_BLADE) ? List.of(15F, 1) : List.of(100F, 0), List.of(speed, blade.method_7919()));
        }

        blade(null, 0);
        class_1799 boots = new class_1799(class_1802.field_8660);
        boots.method_7978(Main.player.method_56673().method_30530(class_7924.field_41265).method_46747(class_1893.field_23071), 3);
        // Boots carrying field_23071 at level 3 go in the class_1304.field_6166 slot before the
        // walking value is read.
        Main.player.method_5673(class_1304.field_6166, boots);
        float walking = Main.player.method_18802(0.6F);
        Main.rightClick();
        // The drawn value equals walking / 0.2 * 0.95, so a walking value of 0.1 would give 0.475.
        assertEquals(walking / 0.2F * 0.95F, Main.player.method_18802(0.6F), 1e-6);
    }
}
