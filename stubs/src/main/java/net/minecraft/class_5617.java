// Stand-in for Minecraft 1.21.1's EntityRendererFactory (class_5617).
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** Context. */
    record class_5618(class_918 itemRenderer, class_5599 modelLoader) {
    }
}
