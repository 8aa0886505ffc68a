/*
 * Checks how blades look and act on the client: the right-arm angles a player renderer leaves
 * after drawing a guarding player, which model the item renderer draws for a blade in each display
 * mode, and the attack cooldown after a block is broken. Both helpers render once and then read
 * what the renderer kept, either the arm rotation on renderer.model or the newest entry of
 * items.rendered, so each reading reflects the render just done.
 */
package sheeta.spatialrelics.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1007;
import net.minecraft.class_1087;
import net.minecraft.class_1092;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_763;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.client.main.Main;

import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;

/** The guard arm pose, the in-hand and guard models, and a block broken with a blade. */
class BladeVisualsTest extends GameTest {
    private final class_310 client = class_310.method_1551();

    /**
     * Renders the local player once and returns the right arm's three rotation fields in the same
     * order that degrees() takes its angles.
     */
    private float[] rightArmAfterRender(class_1007 renderer) {
        renderer.method_3936(Main.clientPlayer, 0.0F, 0.0F, new class_4587(), new class_4597.Recorder(), 0xF000F0);
        var arm = renderer.model.field_3401;
        return new float[]{arm.field_3654, arm.field_3675, arm.field_3674};
    }

    /**
     * Lets expected values be written in degrees; degrees(-71, -5, 63) becomes about {-1.239,
     * -0.087, 1.100} radians as floats.
     */
    private static float[] degrees(double pitch, double yaw, double roll) {
        return new float[]{(float) Math.toRadians(pitch), (float) Math.toRadians(yaw), (float) Math.toRadians(roll)};
    }

    @Test
    void aGuardingBladeRaisesTheRightArmInThirdPerson() {
        class_1007 renderer = new class_1007(new class_5617.class_5618(client.method_1480(), client.method_31974()));
        Main.give(0, new class_1799(ModItems.IRON_BLADE));
        Main.use(class_1268.field_5808);
        // No tolerance is given, so the guard pose must yield exactly these float radians.
        assertArrayEquals(degrees(-71, -5, 63), rightArmAfterRender(renderer));
        // Flying switches to a different guard pose; the flag is cleared right afterwards so the
        // checks below start from the standing case.
        Main.clientPlayer.fallFlying = true;
        assertArrayEquals(degrees(-83.4, 65, 66.4), rightArmAfterRender(renderer));
        Main.clientPlayer.fallFlying = false;

        Main.release();
        // After release the arm is back at zero rotation, within 1e-6.
        assertArrayEquals(new float[]{0, 0, 0}, rightArmAfterRender(renderer), 1e-6F);
        Main.give(0, new class_1799(class_1802.field_8255));
        Main.use(class_1268.field_5808);
        // A field_8255 stack used with the main hand gives -54° pitch and -30° yaw (0.9424779 and
        // 0.5235988 rad), which differs from the blade's guard pose.
        assertArrayEquals(new float[]{-0.9424779F, -0.5235988F, 0}, rightArmAfterRender(renderer), 1e-6F);
    }

    /** The main hand's item drawn by an item renderer in a mode, from its item model; the model drawn. */
    private String drawn(class_918 items, class_811 mode) {
        // The model is resolved through method_4019, as a normal render would resolve it, and
        // handed in, so the test sees which model the renderer actually draws rather than the one
        // it was given.
        class_1799 stack = Main.clientPlayer.method_6047();
        class_1087 model = client.method_1480().method_4019(stack, client.field_1687, Main.clientPlayer, 0);
        items.method_23179(stack, mode, false, new class_4587(), new class_4597.Recorder(), 0xF000F0, class_4608.field_21444, model);
        // Only the newest record is read; earlier draws in the same test remain in items.rendered.
        return items.rendered.get(items.rendered.size() - 1).model().id().toString();
    }

    private String drawn(class_811 mode) { return drawn(client.method_1480(), mode); }

    @Test
    void bladesInHandDrawTheirInHandModelsAndTheGuardModelWhileGuarding() {
        Main.give(0, new class_1799(ModItems.IRON_BLADE));
        // Without guarding, mode field_4322 draws the in-hand model while field_4317 keeps the
        // plain item model.
        assertEquals("spatialrelics:item/iron_blade_in_hand", drawn(class_811.field_4322));
        assertEquals("spatialrelics:item/iron_blade", drawn(class_811.field_4317));
        Main.use(class_1268.field_5808);
        // While guarding, field_4322 switches to the guard model, but field_4320 stays on the
        // in-hand model.
        assertEquals("spatialrelics:item/iron_blade_guard_in_hand", drawn(class_811.field_4322));
        assertEquals("spatialrelics:item/iron_blade_in_hand", drawn(class_811.field_4320));

        // Release ends the iron blade's guard before the shadow blade is given, so that guard
        // state does not carry over.
        Main.release();
        Main.give(0, new class_1799(ModItems.SHADOW_DRAWING_BLADE));
        Main.use(class_1268.field_5808);
        assertEquals("spatialrelics:item/shadow_drawing_blade_guard_in_hand", drawn(class_811.field_4322));
        assertEquals("spatialrelics:item/shadow_drawing_blade", drawn(class_811.field_4318));
    }

    @Test
    void withoutAnInHandModelTheBladeKeepsItsItemModel() {
        Main.give(0, new class_1799(ModItems.IRON_BLADE));
        // An item renderer over an empty class_1092 has none of the mod's extra models, so the
        // blade falls back to its item model.
        class_918 noModels = new class_918(new class_763(new class_1092()));
        assertEquals("spatialrelics:item/iron_blade", drawn(noModels, class_811.field_4322));
    }

    @Test
    void breakingABlockWithABladeResetsTheAttackCooldown() {
        class_2338 pos = new class_2338(0, 64, 3);
        // Both items go through the same steps, and field_8543 serves as the control; the 20 ticks
        // first let any earlier cooldown run out.
        for (class_1792 held : new class_1792[]{ModItems.IRON_BLADE, class_1802.field_8543}) {
            Main.give(0, new class_1799(held));
            Main.tick(20);
            Main.setBlock(pos, class_2246.field_10340);
            Main.breakBlock(pos);
            // Cooldown below 1.0 at partial tick 0 is expected only for the blade, so the blade
            // must reset it and field_8543 must not.
            assertEquals(held != class_1802.field_8543, Main.clientPlayer.method_7261(0.0F) < 1.0F, held.toString());
        }
        // This time pos is broken without setting a block first, after the last loop pass has
        // already broken it, and the cooldown stays at exactly 1.0.
        Main.give(0, new class_1799(ModItems.IRON_BLADE));
        Main.tick(20);
        Main.breakBlock(pos);
        assertEquals(1.0F, Main.clientPlayer.method_7261(0.0F));
    }
}
