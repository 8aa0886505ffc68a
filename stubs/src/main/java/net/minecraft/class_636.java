// Stand-in for Minecraft 1.21.1's ClientPlayerInteractionManager (class_636): breaking a block on the client.
package net.minecraft;

public class class_636 {
    private final class_310 field_3712;

    public class_636(class_310 client) { field_3712 = client; }

    /** Removes the block the local player breaks; true when there was one. */
    public boolean method_2899(class_2338 pos) {
        class_638 world = field_3712.field_1687;
        if (world == null || world.method_8320(pos).method_26215()) return false;
        return world.method_8501(pos, class_2246.field_10124.method_9564());
    }
}
