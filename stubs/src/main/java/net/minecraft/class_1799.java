// Stand-in for Minecraft 1.21.1's ItemStack (class_1799): an item, a count, damage and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    /** Set on the copies of ammo that was not used up: the arrow they make cannot be picked up. */
    public boolean intangible;

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public boolean method_31573(class_6862<class_1792> tag) { return !method_7960() && tag.contains(item); }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public void method_7934(int amount) { count -= amount; }
    public void method_7933(int amount) { count += amount; }
    public int method_7914() { return method_7960() ? 64 : item.maxCount; }

    public class_1799 method_7972() { return method_46651(count); }
    /**
     * Copies take the item, count and components but not the intangible flag, while Minecraft's
     * intangible-projectile marker is a data component that travels with copies.
     */
    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }
    public <T> T method_57825(class_9331<? extends T> type, T fallback) { T v = method_57824(type); return v == null ? fallback : v; }
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) { return (T) components.remove(type); }
    public <T, U> T method_57368(class_9331<T> type, T fallback, UnaryOperator<T> edit) {
        return method_57379(type, edit.apply(method_57825(type, fallback)));
    }
    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }

    public int method_7919() { return method_57825(class_9334.field_50072, 0); }
    /**
     * Only negative values are clamped here; Minecraft also caps damage at the maximum.
     */
    public void method_7974(int damage) { method_57379(class_9334.field_50072, Math.max(0, damage)); }
    public int method_7936() { return method_7960() ? 0 : item.maxDamage; }
    public boolean method_7963() { return method_7936() > 0; }
    /** Damages the stack as a use would; it breaks (shrinks) when the damage reaches the maximum. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // Unbreaking and other enchantments never reduce the damage here, as they can in
        // Minecraft, and an unbreakable stack is not exempt.
        if (!method_7963() || entity instanceof class_1657 p && p.method_31549().field_7477) return;
        method_7974(method_7919() + amount);
        if (method_7919() >= method_7936()) {
            method_7934(1);
            method_7974(0);
            if (entity != null) entity.onItemBroken(slot);
        }
    }

    public int method_7935(class_1309 user) { return method_7909().method_7881(this, user); }
    public class_1839 method_7976() { return method_7909().method_7853(this); }
    public String method_7922() { return method_7909().method_7876(); }
    public boolean method_7958() { return !method_57825(class_9334.field_49633, Map.of()).isEmpty(); }
    /** Adds an enchantment at a level, as an anvil or enchanting table would. */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        Map<class_6880<class_1887>, Integer> map = new HashMap<>(method_57825(class_9334.field_49633, Map.of()));
        map.put(enchantment, level);
        method_57379(class_9334.field_49633, map);
    }

    @Override public String toString() { return count + " " + (item == null ? "air" : item); }
    /**
     * Minecraft's stack keeps identity hashing; this one hashes item and count while equals stays
     * identity.
     */
    @Override public int hashCode() { return Objects.hash(item, count); }
}
