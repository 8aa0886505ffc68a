package sheeta.spatialrelics.item.shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.client.main.Main;
import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.network.packet.ShieldAttackPacket;

/** Echoing shield: charge from blocked hits, and the shockwave fired with the attack key. */
public class EchoingShieldTest extends GameTest {

    public static class_1308 zombie(double x, double y, double z) {
        class_1308 mob = class_1299.field_6051.method_5883(Main.world());
        mob.method_5814(x, y, z);
        Main.world().method_8649(mob);
        return mob;
    }

    /** The player at (0.5, 64, 0.5) looking south (+z) raises a shield in the off hand and holds it 5 ticks. */
    static class_1799 raise(class_1799 shield) {
        // Slot 40 is the slot that the off-hand use below acts on.
        Main.give(40, shield);
        Main.moveTo(0.5, 64, 0.5, 0, 0);
        Main.use(class_1268.field_5810);
        // Five ticks of use are enough for the raised shield to block.
        Main.tick(5);
        return shield;
    }

    /** A mob's blow, once the 10 ticks of the player's damage cooldown from the last blow are over. */
    public static boolean hit(class_1308 attacker, float amount) {
        Main.tick(10);
        // This returns whether the damage went through, so false means the shield blocked the
        // blow.
        return Main.player.method_5643(Main.world().method_48963().method_48812(attacker), amount);
    }

    /** One click of the attack key: the client sends on the press, the server acts on its next tick. */
    static void click() {
        Main.attackKey(true);
        // The key is held 2 ticks so that the press reaches the server; it is then released for 1
        // tick so that the next call counts as a fresh press.
        Main.tick(2);
        Main.attackKey(false);
        Main.tick(1);
    }

    @Test
    void blockedHitsChargeAndWearTheShield() {
        class_1799 shield = raise(new class_1799(ModItems.ECHOING_SHIELD));
        class_1308 front = zombie(0.5, 64, 3), behind = zombie(0.5, 64, -2);
        assertFalse(hit(front, 6));
        assertEquals(20, Main.player.method_6032());
        assertEquals(6, EchoingShieldItem.getCharge(shield));
        // Wear is 1 plus the whole damage for hits of 3 or more. A 6 hit gives 7, a 2.5 hit adds
        // nothing, and the 60 hit later adds 61, for 68.
        assertEquals(7, shield.method_7919());
        assertFalse(hit(front, 2.5F));
        assertEquals(8.5F, EchoingShieldItem.getCharge(shield));
        assertEquals(7, shield.method_7919());
        // A blow from behind is not blocked: health drops from 20 to 16, and the charge stays at
        // 8.5.
        assertTrue(hit(behind, 4));
        assertEquals(16, Main.player.method_6032());
        hit(front, 0);
        assertEquals(8.5F, EchoingShieldItem.getCharge(shield));
        assertTrue(ItemTooltipCallback.build(shield, class_1836.field_41070).toString().contains("8.5 / 50.0"));
        hit(front, 60);
        // The charge is capped at 50, the maximum shown in the tooltip.
        assertEquals(50, EchoingShieldItem.getCharge(shield));
        assertEquals(68, shield.method_7919());
        // Only the first of these two items repairs the shield.
        assertTrue(shield.method_7909().method_7878(shield, new class_1799(class_1802.field_38746)));
        assertFalse(shield.method_7909().method_7878(shield, new class_1799(class_1802.field_27022)));

        // An axe hit leaves the echoing shield up; a vanilla shield is disabled.
        front.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8475));
        hit(front, 5);
        // The echoing shield is still up after the axe blow.
        assertTrue(Main.player.method_6115());
        Main.release();
        raise(new class_1799(class_1802.field_8255));
        hit(front, 5);
        assertFalse(Main.player.method_6115());
        // The vanilla shield is lowered and put on cooldown instead.
        assertTrue(Main.player.method_7357().method_7904(class_1802.field_8255));
    }

    @Test
    void aHitThatBreaksTheShieldReleasesItsChargeFirst() {
        class_1799 shield = raise(new class_1799(ModItems.ECHOING_SHIELD));
        // The damage is set close enough to the limit that the 6 wear from a 5 hit breaks the
        // shield.
        shield.method_7974(667);
        class_1308 front = zombie(0.5, 64, 3);
        hit(front, 5);
        assertTrue(shield.method_7960());
        assertFalse(Main.player.method_6115());
        // The 5 charge from the breaking hit is released first, so the zombie loses 2.5 health.
        assertEquals(17.5F, front.method_6032());

        // A creative player's shield takes no wear: it survives the hit, and its released charge is gone.
        Main.player.method_31549().field_7477 = true;
        shield = raise(new class_1799(ModItems.ECHOING_SHIELD));
        shield.method_7974(667);
        hit(front, 5);
        // In creative mode the shield survives, and the charge is still fired: the zombie drops a
        // further 2.5 to 15.
        assertEquals(15, front.method_6032());
        assertEquals(0, EchoingShieldItem.getCharge(shield));
    }

    @Test
    void eachAttackPressWhileBlockingFiresTheChargeOnce() {
        class_1799 shield = raise(new class_1799(ModItems.ECHOING_SHIELD));
        class_1308 front = zombie(0.5, 64, 3), behind = zombie(0.5, 64, -2);
        hit(front, 20);
        Main.attackKey(true);
        Main.tick(2);
        // Charge 20: range 5, closer than half of it, so half of the pool.
        assertEquals(10, front.method_6032());
        // The shot pushes the target along +z, away from the player.
        assertTrue(front.method_18798().field_1350 > 0);
        // The zombie behind the player is not hit.
        assertEquals(20, behind.method_6032());
        assertEquals(0, EchoingShieldItem.getCharge(shield));
        // The player is given this effect at amplifier 4 when the shield fires.
        assertEquals(4, Main.player.method_6112(class_1294.field_5907).method_5578());

        hit(front, 8);
        Main.tick(3);
        // Holding the key down does not fire again: the new 8 charge stays while the key is held.
        assertEquals(8, EchoingShieldItem.getCharge(shield));
        Main.attackKey(false);
        Main.tick(1);
        click();
        // A fresh click fires the 8 charge, taking the zombie from 10 to 6.
        assertEquals(6, front.method_6032());
    }

    @Test
    void theShockwaveSplitsItsPoolAndNeedsChargeAndARaisedShield() {
        class_1799 shield = raise(new class_1799(ModItems.ECHOING_SHIELD));
        class_1308 a = zombie(0.5, 64, 3), b = zombie(1.5, 64, 3), aside = zombie(4.5, 64, 3);
        click();
        assertEquals(20, a.method_6032());
        // With no charge a click does nothing: no damage and no effect.
        assertNull(Main.player.method_6112(class_1294.field_5907));

        hit(a, 20);
        click();
        // A 20 charge split over two targets gives 20 / √2 × 0.5 ≈ 7.07 damage each, which leaves
        // about 12.93 health.
        float each = 20 - (float) (20 / Math.sqrt(2) * 0.5);
        assertEquals(each, a.method_6032(), 1e-4);
        assertEquals(each, b.method_6032(), 1e-4);
        assertEquals(20, aside.method_6032());

        // With the shield lowered, a shield attack packet does nothing.
        hit(a, 10);
        Main.release();
        ClientPlayNetworking.send(new ShieldAttackPacket());
        Main.tick(1);
        // With the shield lowered the 10 charge is kept, and no damage is dealt.
        assertEquals(10, EchoingShieldItem.getCharge(shield));
        assertEquals(each, a.method_6032(), 1e-4);
    }
}
