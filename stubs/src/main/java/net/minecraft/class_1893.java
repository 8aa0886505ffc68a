// Stand-in for Minecraft 1.21.1's Enchantments (class_1893): the keys of the enchantments the mod reads.
package net.minecraft;

public class class_1893 {
    public static final class_5321<class_1887> field_9121 = key("knockback");
    public static final class_5321<class_1887> field_23071 = key("soul_speed");
    public static final class_5321<class_1887> field_9125 = key("infinity");
    public static final class_5321<class_1887> field_9108 = key("multishot");

    private static class_5321<class_1887> key(String id) { return class_5321.method_29179(class_7924.field_41265, class_2960.method_60656(id)); }

    /** The enchantment registry a world's registry manager holds. */
    public static class_2378<class_1887> createRegistry() {
        class_2378<class_1887> registry = new class_2378<>(class_7924.field_41265);
        for (class_5321<class_1887> key : java.util.List.of(field_9121, field_23071, field_9125, field_9108)) {
            class_2378.method_10230(registry, key.id(), new class_1887(key.id()));
        }
        return registry;
    }
}
