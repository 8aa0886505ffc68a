// Stand-in for Minecraft 1.21.1's DataComponentTypes (class_9334): the components the mod reads.
package net.minecraft;

public class class_9334 {
    /**
     * Types here are records compared by name, not registered types with codecs as in the game.
     */
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<class_9291> field_49614 = new class_9331<>("lodestone_tracker");
    public static final class_9331<class_9278> field_49649 = new class_9331<>("charged_projectiles");
    public static final class_9331<Integer> field_50072 = new class_9331<>("damage");
    public static final class_9331<java.util.Map<class_6880<class_1887>, Integer>> field_49633 = new class_9331<>("enchantments");
}
