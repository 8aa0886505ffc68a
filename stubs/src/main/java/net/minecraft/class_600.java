// Stand-in for Minecraft 1.21.1's ShieldEntityModel (class_600): the plate and the handle.
package net.minecraft;

public class class_600 extends class_3879 {
    private final class_630 plate, handle;

    public class_600(class_630 root) {
        super(class_1921::method_23572);
        plate = root.method_32086("plate");
        handle = root.method_32086("handle");
    }
    public class_630 method_23774() { return plate; }
    public class_630 method_23775() { return handle; }
}
