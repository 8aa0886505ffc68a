/*
 * Checks how the shadow drawing blade is drawn in first person through an iaido, and the body yaw
 * in third person while charging. draw() renders one hand through client.heldItemRenderer and
 * returns the matrix the item renderer recorded, so poses are compared as matrices: a pose that
 * ignores the equip progress gives equal matrices for 0 and 1. Handler state is static, so each
 * test first lets any leftover iaido end.
 */
package sheeta.spatialrelics.client;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_5617;
import net.minecraft.class_742;
import net.minecraft.class_918;
import net.minecraft.client.main.Main;

import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.client.animation.IaidoAnimationHandler;

/** The first-person iaido and the body turning with the head. */
class IaidoFirstPersonTest extends GameTest {
    private final class_310 client = class_310.method_1551();

    @BeforeEach
    void settle() { Iaido.settle(); }

    /** The hand's item drawn in first person; the matrix it was drawn with, or null when it was not drawn. */
    private Matrix4f draw(class_1268 hand, float equipProgress) {
        class_918 items = client.method_1480();
        // Counting records before the call shows whether this call drew anything, and which record
        // is the first one it added.
        int before = items.rendered.size();
        client.heldItemRenderer.method_3228(Main.clientPlayer, 0.0F, 0.0F, hand, 0.0F, Main.clientPlayer.method_5998(hand),
                equipProgress, new class_4587(), new class_4597.Recorder(), 0xF000F0);
        return items.rendered.size() == before ? null : items.rendered.get(before).matrix();
    }

    @Test
    void chargeAndSlashPoseTheBladeHideThenSinkTheOffHand() {
        // Slot 40 gets an item so that there is an off-hand item to draw or to hide.
        Main.give(40, new class_1799(class_1802.field_8543));
        Main.give(0, new class_1799(sheeta.spatialrelics.item.ModItems.SHADOW_DRAWING_BLADE));
        Matrix4f idle = draw(class_1268.field_5808, 0.0F);
        // When idle the equip progress moves the blade; while charging and slashing it does not,
        // so the two matrices below match.
        assertNotEquals(idle, draw(class_1268.field_5808, 1.0F));

        Iaido.charge(6);
        Matrix4f charging = draw(class_1268.field_5808, 0.0F);
        assertEquals(charging, draw(class_1268.field_5808, 1.0F));
        assertNotEquals(idle, charging);

        Main.tick(15);
        Main.release();
        Main.tick(1);
        Matrix4f slash = draw(class_1268.field_5808, 0.0F);
        assertEquals(slash, draw(class_1268.field_5808, 1.0F));
        assertNotEquals(charging, slash);
        // During the slash the off-hand item is not drawn at all.
        assertNull(draw(class_1268.field_5810, 0.0F));

        Main.tick(8);
        float cooldown = Main.clientPlayer.method_7261(0.0F);
        // Eight ticks later the off hand is drawn again, lowered in m31 by how far the cooldown is
        // from full: a cooldown of 0.6 gives -0.52 - 0.4 = -0.92.
        assertEquals(-0.52F - (1.0F - cooldown), draw(class_1268.field_5810, 0.0F).m31(), 1e-5F);
        Main.tick(20);
        // Twenty ticks later it rests at -0.52 and isRecoveryActive is false.
        assertEquals(-0.52F, draw(class_1268.field_5810, 0.0F).m31(), 1e-5F);
        assertFalse(IaidoAnimationHandler.isRecoveryActive);
    }

    @Test
    void duringIaidoTheBodyFollowsTheHeadInThirdPerson() {
        class_1007 renderer = new class_1007(new class_5617.class_5618(client.method_1480(), client.method_31974()));
        // Perspective is shared client state, so the finally block restores field_26664 even when
        // an assertion fails.
        client.field_1690.perspective = class_5498.field_26665;
        try {
            assertEquals(0.0F, bodyYawAfterRender(renderer, Main.clientPlayer));
            Iaido.charge(1);
            // With field_26665 selected and the head fields at 90, a charging local player's body
            // yaw follows to 90.
            assertEquals(90.0F, bodyYawAfterRender(renderer, Main.clientPlayer));
            // another player drawn meanwhile keeps its own body yaw
            assertEquals(0.0F, bodyYawAfterRender(renderer, Iaido.onClient(Main.addRemotePlayer())));
            client.field_1690.perspective = class_5498.field_26664;
            // Under field_26664 the body yaw stays 0 even while charging.
            assertEquals(0.0F, bodyYawAfterRender(renderer, Main.clientPlayer));
        } finally {
            client.field_1690.perspective = class_5498.field_26664;
        }
    }

    private float bodyYawAfterRender(class_1007 renderer, class_742 p) {
        // The first pair of fields is zeroed and the second set to 90 before each render, so the
        // returned value shows only what this render changed.
        p.field_6283 = p.field_6220 = 0.0F;
        p.field_6241 = p.field_6259 = 90.0F;
        renderer.method_3936(p, 0.0F, 0.0F, new class_4587(), new class_4597.Recorder(), 0xF000F0);
        return p.field_6283;
    }
}
