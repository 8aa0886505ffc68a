/*
 * Drives iaido through the Iaido helpers and checks the client side: IaidoAnimationHandler.state
 * and isRecoveryActive, which animation plays on a player's iaido layer, and the attack cooldown.
 * The handler's fields are static and shared across tests, so each test first waits out any
 * leftover iaido. The last test covers a remote player's charge and packets the server sends about
 * the local player itself.
 */
package sheeta.spatialrelics.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_3222;
import net.minecraft.class_7924;
import net.minecraft.client.main.Main;

import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.client.animation.IaidoAnimationHandler;
import sheeta.spatialrelics.client.animation.IaidoAnimationHandler.IaidoState;
import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.network.packet.IaidoSlashPacket;
import sheeta.spatialrelics.network.packet.IaidoStatePacket;

/** The iaido animation of the local player and of other players. */
class IaidoAnimationTest extends GameTest {
    /**
     * Runs before every test because the handler state is static; the 12 ticks let a slash or
     * recovery from an earlier test end.
     */
    @BeforeEach
    void settle() { Iaido.settle(); }

    @Test
    void theLocalPlayerChargesSlashesAndRecovers() {
        // A single tick of holding is enough to enter CHARGING.
        Iaido.charge(1);
        assertEquals(IaidoState.CHARGING, IaidoAnimationHandler.state);
        assertEquals("spatialrelics:iaido_charge", Iaido.anim(Main.clientPlayer));

        // With the tick above, 21 ticks are held in all, the same as Iaido.slash() uses for a full
        // charge.
        Main.tick(20);
        Main.release();
        Main.tick(1);
        assertEquals(IaidoState.SLASH, IaidoAnimationHandler.state);
        assertEquals("spatialrelics:iaido_slash", Iaido.anim(Main.clientPlayer));
        // the server's slash packet reset the attack cooldown
        assertTrue(Main.clientPlayer.method_7261(0.0F) < 1.0F);

        // Eight ticks after the slash the handler is back to IDLE with no animation, while
        // isRecoveryActive is still true.
        Main.tick(8);
        assertEquals(IaidoState.IDLE, IaidoAnimationHandler.state);
        assertNull(Iaido.anim(Main.clientPlayer));
        assertTrue(IaidoAnimationHandler.isRecoveryActive);
    }

    @Test
    void posesFollowFlightAndSoulSpeedAndAnEarlyReleaseCancels() {
        // Set before charging so that the flying variant of the charge animation is chosen from
        // the start.
        Main.clientPlayer.fallFlying = true;
        Iaido.charge(1);
        assertEquals("spatialrelics:iaido_charge_flying", Iaido.anim(Main.clientPlayer));
        // Releasing after one tick of charging ends the charge with IDLE and no slash animation.
        Main.release();
        Main.tick(1);
        assertEquals(IaidoState.IDLE, IaidoAnimationHandler.state);
        assertNull(Iaido.anim(Main.clientPlayer));

        Main.clientPlayer.fallFlying = false;
        class_1799 boots = new class_1799(class_1802.field_8660);
        // With these enchanted boots equipped and a full 21-tick charge, the pose becomes
        // iaido_charge_arm instead of iaido_charge.
        boots.method_7978(Main.clientPlayer.method_56673().method_30530(class_7924.field_41265).method_46747(class_1893.field_23071), 1);
        Main.clientPlayer.method_5673(class_1304.field_6166, boots);
        Iaido.charge(21);
        assertEquals("spatialrelics:iaido_charge_arm", Iaido.anim(Main.clientPlayer));
        // Starting to fly in the middle of a charge switches the pose on the next tick, and the
        // slash that follows uses the flying variant too.
        Main.clientPlayer.fallFlying = true;
        Main.tick(1);
        assertEquals("spatialrelics:iaido_charge_flying", Iaido.anim(Main.clientPlayer));
        Main.release();
        Main.tick(1);
        assertEquals("spatialrelics:iaido_slash_flying", Iaido.anim(Main.clientPlayer));
    }

    @Test
    void switchingSlotWhileChargingCancels() {
        // Ten ticks into a charge, moving to slot 1, away from the blade, cancels the charge
        // within one tick.
        Iaido.charge(10);
        Main.selectSlot(1);
        Main.tick(1);
        assertEquals(IaidoState.IDLE, IaidoAnimationHandler.state);
        assertNull(Iaido.anim(Main.clientPlayer));
    }

    @Test
    void otherPlayersFollowStatePacketsAndTheOwnEchoIsIgnored() {
        // The remote player is placed 10 blocks away on x, given the blade in slot 0 and set
        // sneaking, so its server-side use starts a charge.
        class_3222 other = Main.addRemotePlayer();
        other.method_5814(10, 0, 0);
        other.method_31548().method_5447(0, new class_1799(ModItems.SHADOW_DRAWING_BLADE));
        other.method_5660(true);
        Main.use(other, class_1268.field_5808);
        Main.tick(1);
        // The client copy is found by UUID; one tick lets the charge state reach it.
        assertEquals("spatialrelics:iaido_charge", Iaido.anim(Iaido.onClient(other)));
        // After other.method_6075() and one tick, the client copy shows no animation.
        other.method_6075();
        Main.tick(1);
        assertNull(Iaido.anim(Iaido.onClient(other)));

        // A SLASH state packet carrying the local player's own UUID, followed by a slash packet,
        // start no animation on the local player and leave its cooldown at exactly 1.0.
        ServerPlayNetworking.send(Main.player, new IaidoStatePacket(Main.player.method_5667(), IaidoStatePacket.SLASH, false));
        ServerPlayNetworking.send(Main.player, new IaidoSlashPacket(true, false));
        Main.tick(1);
        assertNull(Iaido.anim(Main.clientPlayer));
        assertEquals(1.0F, Main.clientPlayer.method_7261(0.0F));
    }
}
