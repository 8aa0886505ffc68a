// Stand-in for Minecraft 1.21.1's LivingEntity (class_1309): health, hands, item use, status effects and the damage flow.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/**
 * Keeps health, equipment, effects and base attributes in plain fields and maps. method_5643 goes
 * through Fabric's ALLOW_DAMAGE, the shield check, the cooldown and knockback, then ALLOW_DEATH
 * and method_6078 at 0 health, else AFTER_DAMAGE. method_5773 counts down timers, item use and
 * effects.
 */
public abstract class class_1309 extends class_1297 {
    private float health = 20.0F;
    public float maxHealth = 20.0F;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public final Map<class_6880<class_1320>, Double> baseAttributes = new HashMap<>();
    private class_1268 activeHand = class_1268.field_5808;
    private class_1799 activeItem = class_1799.field_8037;
    private int itemUseTimeLeft;
    private class_1309 attacker;
    private final class_4095 brain = new class_4095();
    public boolean fallFlying;
    public boolean dead;
    /** What the entity drops when it dies, and the experience it leaves. */
    public final List<class_1799> loot = new ArrayList<>();
    public int experience;
    public int stuckArrows, stingers;
    public int field_6235;
    public int field_6254 = 10;
    public float field_6253;
    public float field_6283, field_6220, field_6241, field_6259;
    public float damageTiltYaw;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        baseAttributes.put(class_5134.field_23721, 1.0);
        baseAttributes.put(class_5134.field_23723, 4.0);
        baseAttributes.put(class_5134.field_47759, 3.0);
        baseAttributes.put(class_5134.field_51577, 0.0);
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }
    public boolean method_29504() { return health <= 0 || dead; }
    @Override public boolean method_5805() { return !method_31481() && !method_29504(); }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(method_56079(hand)); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(method_56079(hand), stack); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }
    public static class_1304 method_56079(class_1268 hand) { return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171; }
    /** Called when a stack in the given slot breaks. */
    public void onItemBroken(class_1304 slot) { }

    // Item use: setCurrentHand starts it, each tick counts it down, release or a hand change ends it.
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItem = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7935(this);
    }
    public boolean method_6115() { return !activeItem.method_7960(); }
    public class_1799 method_6030() { return activeItem; }
    public class_1268 method_6058() { return activeHand; }
    public int method_6014() { return itemUseTimeLeft; }
    public int method_6048() { return method_6115() ? activeItem.method_7935(this) - itemUseTimeLeft : 0; }
    public void method_6021() { activeItem = class_1799.field_8037; itemUseTimeLeft = 0; }
    /** Releasing the use key: the item's onStoppedUsing with the ticks left. */
    public void method_6075() {
        if (!method_6115()) return;
        class_1799 stack = activeItem;
        stack.method_7909().method_7840(stack, method_37908(), this, itemUseTimeLeft);
        method_6021();
    }
    protected void tickActiveItemStack() {
        if (!method_6115()) return;
        if (method_5998(activeHand) != activeItem) { method_6021(); return; }
        activeItem.method_7909().method_7852(method_37908(), this, activeItem, itemUseTimeLeft);
        // Running out just ends the use here; the game calls the item's finishUsing and puts its
        // result in the hand.
        if (--itemUseTimeLeft <= 0 && activeItem.method_7935(this) > 0) method_6021();
    }

    // Status effects.
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        // An equal amplifier always replaces the old effect, even with a shorter duration, unlike
        // the game, which keeps the longer duration.
        if (old != null && old.method_5578() > effect.method_5578()) return false;
        effects.put(effect.method_5579(), effect);
        return true;
    }
    public class_1293 method_6112(class_6880<class_1291> type) { return effects.get(type); }
    public boolean method_6059(class_6880<class_1291> type) { return effects.containsKey(type); }
    public boolean method_6016(class_6880<class_1291> type) { return effects.remove(type) != null; }
    public boolean method_6012() { boolean any = !effects.isEmpty(); effects.clear(); return any; }

    // Attributes: the base value plus the main hand's add-value modifiers.
    public double method_45325(class_6880<class_1320> attribute) {
        // Only the main hand's add-value modifiers count; the game also applies other operations
        // and slots, and clamps.
        double value = baseAttributes.getOrDefault(attribute, 0.0);
        class_1799 main = method_6047();
        if (!main.method_7960()) {
            for (class_9285.class_9287 entry : main.method_7909().attributeModifiers.comp_2393()) {
                if (entry.comp_2395().equals(attribute) && entry.comp_2397().method_57286(class_1304.field_6173)) value += entry.comp_2396().comp_2449();
            }
        }
        return value;
    }
    /** Movement speed on ground for a given slipperiness, as travel computes it. */
    public float method_18802(float slipperiness) {
        return onGround ? (float) (double) baseAttributes.getOrDefault(class_5134.field_23719, 0.1) * (0.21600002F / (slipperiness * slipperiness * slipperiness)) : 0.02F;
    }

    public void method_6015(class_1309 attacker) { this.attacker = attacker; }
    public class_4095 method_18868() { return brain; }
    public boolean method_6128() { return fallFlying; }
    public boolean method_56992() { return false; }
    public float method_48157() { return damageTiltYaw; }
    public void method_6097(int count) { stuckArrows = count; }
    public void method_21755(int count) { stingers = count; }
    public class_1799 method_18808(class_1799 weapon) { return class_1799.field_8037; }
    public void method_29505(class_1657 player) { }

    public void method_6005(double strength, double x, double z) {
        // Knockback resistance is not applied; the game first scales strength by one minus it.
        if (strength <= 0) return;
        class_243 v = method_18798();
        class_243 push = new class_243(x, 0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2 - push.field_1352, onGround ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351, v.field_1350 / 2 - push.field_1350);
    }

    /** A shield raised for 5 ticks or more blocks a hit whose source lies in front of the entity. */
    public boolean method_6061(class_1282 source) {
        if (!method_6115() || activeItem.method_7976() != class_1839.field_8949 || method_6048() < 5 || source.method_48789(class_8103.field_43116)) return false;
        class_243 pos = source.method_5510();
        if (pos == null) return false;
        class_243 toSelf = pos.method_1035(method_19538()).method_1029();
        toSelf = new class_243(toSelf.field_1352, 0, toSelf.field_1350);
        return toSelf.method_1026(method_5828(1.0F)) < 0.0;
    }
    protected void takeShieldHit(class_1309 attacker) { }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || method_29504() || method_5655() && !source.method_48789(class_8103.field_42242)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        float base = amount;
        boolean blocked = false;
        if (amount > 0 && method_6061(source)) {
            amount = 0;
            blocked = true;
            if (!source.method_48789(class_8103.field_42247) && source.method_5526() instanceof class_1309 direct) takeShieldHit(direct);
        }
        // Damage cooldown: within 10 ticks of the last hit, only what exceeds that hit gets through.
        boolean fresh = field_6008 <= 10;
        if (!fresh && amount <= field_6253) return false;
        // Health drops by the raw amount; the armor, resistance effect and absorption that the
        // game applies first are skipped.
        method_6033(health - (fresh ? amount : amount - field_6253));
        field_6253 = amount;
        if (fresh) field_6008 = 20;
        if (source.method_5529() instanceof class_1309 a) method_6015(a);
        if (fresh && !blocked) {
            field_6235 = field_6254;
            class_1297 direct = source.method_5526();
            if (direct != null && !source.method_48789(class_8103.field_42247)) {
                method_6005(0.4, direct.method_23317() - method_23317(), direct.method_23321() - method_23321());
            }
        }
        if (health <= 0) {
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) return true;
            method_6078(source);
            return true;
        }
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, base, amount, blocked);
        return !blocked;
    }

    /** Death: the AFTER_DEATH event, then the loot and experience are left where the entity fell. */
    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        for (class_1799 stack : loot) {
            class_1542 drop = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
            method_37908().method_8649(drop);
        }
        if (experience > 0) method_37908().method_8649(new class_1303(method_37908(), method_23317(), method_23318(), method_23321(), experience));
        // Removal is immediate here; the game keeps a dead entity for a 20-tick death animation
        // first.
        method_31472();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        tickActiveItemStack();
        effects.values().removeIf(e -> !e.tick());
    }
}
