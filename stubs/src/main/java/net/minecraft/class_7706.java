// Stand-in for Minecraft 1.21.1's ItemGroups (class_7706): the keys of the groups the mod adds to.
package net.minecraft;

public class class_7706 {
    public static final class_5321<class_1761> field_40202 = key("combat");
    public static final class_5321<class_1761> field_41060 = key("tools_and_utilities");
    public static final class_5321<class_1761> field_41062 = key("ingredients");

    /**
     * The registry id here is item_group; the game's is creative_mode_tab.
     */
    private static class_5321<class_1761> key(String id) { return new class_5321<>(class_2960.method_60656("item_group"), class_2960.method_60656(id)); }
}
