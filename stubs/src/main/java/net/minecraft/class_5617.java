// Stand-in for Minecraft 1.21.1's EntityRendererFactory (class_5617).
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** Context. */
    record class_5618(class_918 itemRenderer, class_5599 modelLoader) {
        public class_918 method_32168() { return itemRenderer; }
        public class_5599 method_32170() { return modelLoader; }
    }
}
