// Stand-in for Minecraft 1.21.1's ItemModels (class_763): an item's inventory model.
package net.minecraft;

public class class_763 {
    private final class_1092 manager;

    public class_763(class_1092 manager) { this.manager = manager; }
    public class_1092 method_3303() { return manager; }
    public class_1087 method_3308(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return manager.method_4742(new class_1091(id, "inventory"));
    }
}
