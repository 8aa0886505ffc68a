/*
 * Reads item model properties the way the game's model overrides do, through
 * class_5272.method_27878 and call() with the client world and local player. It covers the echoing
 * shield, the lodestone anchor, a vanilla bow and crossbow, and the composite bow. Some stacks are
 * read after synced(), because the state they depend on is written on the server. chargedShield is
 * also used by EchoingShieldRendererTest and TooltipTest.
 */
package sheeta.spatialrelics.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5272;
import net.minecraft.class_9278;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.client.main.Main;

import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;

/** Item model properties, read as the game's model overrides read them (clamped to 0..1). */
class ItemPropertiesTest extends GameTest {
    /** A property ("pull", "spatialrelics:linked") of a stack held by the local player. */
    private static float read(class_1799 stack, String property) {
        // A bare name gets the minecraft namespace, so "pull" reads minecraft:pull, while
        // "spatialrelics:linked" is split into namespace and path.
        String[] id = property.contains(":") ? property.split(":") : new String[]{"minecraft", property};
        return class_5272.method_27878(stack.method_7909(), class_2960.method_60655(id[0], id[1]))
                .call(stack, class_310.method_1551().field_1687, Main.clientPlayer, 0);
    }

    /** The spectral and transposition arrow flags. */
    private static List<Float> arrows(class_1799 bow) {
        return List.of(read(bow, "spatialrelics:spectral_arrow"), read(bow, "spatialrelics:transposition_arrow"));
    }

    /** The client's stack in a slot, after the server synced it. */
    private static class_1799 synced(int slot) {
        // Hands the server player's stack in the slot to Main.give for the same slot, then returns
        // what the client holds there.
        Main.give(slot, Main.player.method_31548().method_5438(slot));
        return Main.clientPlayer.method_31548().method_5438(slot);
    }

    /** An echoing shield holding charge, as blocked hits leave it. */
    static class_1799 chargedShield(float charge) {
        class_1799 shield = new class_1799(ModItems.ECHOING_SHIELD);
        class_2487 tag = new class_2487();
        // The charge is stored as a float under sr_echo_charge in a tag that is set on the stack
        // as component class_9334.field_49628.
        tag.method_10548("sr_echo_charge", charge);
        shield.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        return shield;
    }

    @Test
    void theShieldReadsBlockingAndItsChargeLevel() {
        Main.give(0, chargedShield(0));
        class_1799 held = Main.clientPlayer.method_6047();
        // Blocking reads 0 before use and 1 once the main hand is used.
        assertEquals(0.0F, read(held, "blocking"));
        Main.use(class_1268.field_5808);
        assertEquals(1.0F, read(held, "blocking"));
        // the level is 0-5 in steps of 10 charge; the game clamps what models see to 0..1
        float[] charges = {9.9F, 10};
        float[] levels = {0, 1};
        // 9.9 reads level 0 and 10 reads level 1, so the boundary sits exactly at 10.
        for (int i = 0; i < charges.length; i++) assertEquals(levels[i], read(chargedShield(charges[i]), "spatialrelics:charge_level"));
    }

    @Test
    void theAnchorPointsAtItsLodestoneAndSpinsWhenUnlinked() {
        class_2338 lodestone = new class_2338(0, 64, 10);
        Main.setBlock(lodestone, class_2246.field_23261);
        // The lodestone sits 10 blocks along +z from the player's position.
        Main.moveTo(0.5, 64, 0.5, 0, 0);
        Main.give(0, new class_1799(ModItems.LODESTONE_ANCHOR));
        assertEquals(0.0F, read(Main.clientPlayer.method_6047(), "spatialrelics:linked"));
        Main.tick(8);
        // While unlinked, the angle is not tied to the lodestone and reads 0.25 after 8 ticks.
        assertEquals(0.25F, read(Main.clientPlayer.method_6047(), "angle"));

        Main.useOnBlock(class_1268.field_5808, lodestone);
        // Using the anchor on the lodestone links it on the server, so the stack is read after
        // synced().
        assertEquals(1.0F, read(synced(0), "spatialrelics:linked"));
        assertEquals(0.0F, read(synced(0), "angle"), 1e-5F);
        Main.moveTo(0.5, 64, 0.5, 180, 0);
        // The turn set by moveTo's 180 moves the angle from 0 to 0.5, half of the 0..1 range.
        assertEquals(0.5F, read(synced(0), "angle"), 1e-5F);

        Main.breakBlock(lodestone);
        // Breaking the lodestone unlinks the anchor.
        assertEquals(0.0F, read(synced(0), "spatialrelics:linked"));
    }

    @Test
    void bowsShowTheLoadedArrowAndTheCompositeBowItsPull() {
        Main.give(0, new class_1799(class_1802.field_8102));
        // Eight field_8236 arrows, which TooltipTest shows are named
        // item.minecraft.spectral_arrow, are the ammunition, so the bow's spectral flag reads 1.
        Main.give(1, new class_1799(class_1802.field_8236, 8));
        Main.use(class_1268.field_5808);
        assertEquals(List.of(1.0F, 0.0F), arrows(synced(0)));

        class_1799 crossbow = new class_1799(class_1802.field_8399);
        assertEquals(0.0F, read(crossbow, "spatialrelics:transposition_arrow"));
        // The crossbow reads its flag from the loaded-projectile component, here one transposition
        // arrow, without being in the player's inventory.
        crossbow.method_57379(class_9334.field_49649, new class_9278(List.of(new class_1799(ModItems.TRANSPOSITION_ARROW))));
        assertEquals(List.of(0.0F, 1.0F), arrows(crossbow));

        // Release stops drawing the vanilla bow before the composite bow is given.
        Main.release();
        Main.give(0, new class_1799(ModItems.COMPOSITE_BOW));
        Main.give(1, new class_1799(ModItems.TRANSPOSITION_ARROW, 8));
        class_1799 bow = Main.clientPlayer.method_6047();
        assertEquals(List.of(0.0F, 0.0F), List.of(read(bow, "pulling"), read(bow, "pull")));
        Main.use(class_1268.field_5808);
        Main.tick(13);
        // Pull reads 0.5 after 13 ticks and 1.0, the clamped top, after 39 ticks in all.
        assertEquals(List.of(1.0F, 0.5F), List.of(read(bow, "pulling"), read(bow, "pull")));
        Main.tick(26);
        assertEquals(1.0F, read(bow, "pull"));
        // The loaded-arrow flags follow the transposition arrows in slot 1.
        assertEquals(List.of(0.0F, 1.0F), arrows(synced(0)));
    }
}
