// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657): inventory, abilities, hunger, cooldowns, messages,
// the attack with its vanilla sweep, and a raised shield disabled by an axe.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hunger = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    public final class_1723 field_7498 = new class_1723();
    public final Map<class_3445<?>, Integer> stats = new HashMap<>();
    /** Messages sent to the player: chat lines and action-bar (overlay) lines. */
    public final List<class_2561> chat = new ArrayList<>(), actionBar = new ArrayList<>();
    public int lastAttackedTicks = 100;
    public boolean explosionCleared;

    protected class_1657(class_1937 world) {
        super(class_1299.field_6097, world);
        baseAttributes.put(class_5134.field_23719, 0.1);
    }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return hunger; }
    public class_1796 method_7357() { return cooldowns; }
    @Override public boolean method_56992() { return abilities.field_7477; }

    @Override public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) return inventory.method_7391();
        if (slot == class_1304.field_6171) return inventory.field_7544.get(0);
        return super.method_6118(slot);
    }
    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.method_5447(inventory.field_7545, stack);
        else if (slot == class_1304.field_6171) inventory.field_7544.set(0, stack);
        else super.method_5673(slot, stack);
    }

    public void method_7259(class_3445<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public void method_7322(float exhaustion) { if (!abilities.field_7477) hunger.method_7583(exhaustion); }
    public void method_7353(class_2561 message, boolean overlay) { (overlay ? actionBar : chat).add(message); }
    public void method_43496(class_2561 message) { method_7353(message, false); }
    public void method_58396() { explosionCleared = true; }

    /** The ammo a ranged weapon would fire: a held arrow first, then the inventory; creative players always have one. */
    @Override
    public class_1799 method_18808(class_1799 weapon) {
        if (!(weapon.method_7909() instanceof class_1811)) return class_1799.field_8037;
        // Every weapon here accepts only items in the arrows tag, held or stored, whereas in
        // Minecraft each ranged weapon supplies its own predicates, so a crossbow also takes a
        // held firework rocket.
        for (class_1268 hand : new class_1268[]{class_1268.field_5810, class_1268.field_5808}) {
            if (method_5998(hand).method_31573(class_3489.field_18317)) return method_5998(hand);
        }
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31573(class_3489.field_18317)) return stack;
        }
        return abilities.field_7477 ? new class_1799(class_1802.field_8107) : class_1799.field_8037;
    }

    public float method_7261(float baseTime) {
        float ticksPerAttack = (float) (20.0 / method_45325(class_5134.field_23723));
        return class_3532.method_15363((lastAttackedTicks + baseTime) / ticksPerAttack, 0.0F, 1.0F);
    }
    public void method_7350() { lastAttackedTicks = 0; }

    /** A raised shield hit by an axe is lowered, and shields are disabled for 100 ticks. */
    @Override
    protected void takeShieldHit(class_1309 attacker) {
        if (attacker.method_6047().method_7909() instanceof class_1743) method_7284();
    }
    public void method_7284() {
        cooldowns.method_7906(class_1802.field_8255, 100);
        method_6021();
    }

    /** Attack: damage scaled by the cooldown, then a sweep of the mobs around the target on a full-strength sword hit. */
    public void method_7324(class_1297 target) {
        float damage = (float) method_45325(class_5134.field_23721);
        float cooldown = method_7261(0.5F);
        damage *= 0.2F + cooldown * cooldown * 0.8F;
        method_7350();
        boolean strong = cooldown > 0.9F;
        class_1799 held = method_6047();
        // Unlike Minecraft, this attack has no critical hits, enchantment damage or knockback on
        // the target, and the sweep neither excludes a critical hit nor skips teammates; swept
        // mobs are pushed along the line from the player, not along the player's facing.
        boolean sweep = strong && !method_5624() && onGround && (double) (field_5973 - field_6039) < (double) method_6029()
                && held.method_7909() instanceof class_1829;
        if (!target.method_5643(method_48923().method_48802(this), damage)) return;
        if (target instanceof class_1309 living) {
            if (sweep) {
                float sweepDamage = 1.0F + (float) method_45325(class_5134.field_51577) * damage;
                for (class_1309 other : method_37908().method_18467(class_1309.class, target.method_5829().method_1009(1.0, 0.25, 1.0))) {
                    if (other != this && other != target && method_5707(other.method_19538()) < 9.0) {
                        other.method_6005(0.4, method_23317() - other.method_23317(), method_23321() - other.method_23321());
                        other.method_5643(method_48923().method_48802(this), sweepDamage);
                    }
                }
            }
            held.method_7909().method_7873(held, living, this);
            held.method_7909().method_59978(held, living, this);
        }
        method_7322(0.1F);
    }
    /** Block breaking speed: the main-hand item's mining speed for the block. */
    public float method_7351(class_2680 state) { return method_6047().method_7909().method_58404(method_6047(), state); }
    /**
     * This reads only the base movement-speed value, so modifiers such as sprinting are ignored,
     * whereas Minecraft's player reads the full attribute value.
     */
    public float method_6029() { return (float) (double) baseAttributes.get(class_5134.field_23719); }

    @Override
    public void method_5773() {
        super.method_5773();
        lastAttackedTicks++;
        cooldowns.tick();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            // Armor and off-hand stacks get their combined index, 36 to 40, here; Minecraft passes
            // each stack's index within its own list.
            if (!stack.method_7960()) stack.method_7909().method_7888(stack, method_37908(), this, i, i == inventory.field_7545);
        }
    }
}
