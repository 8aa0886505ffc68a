// Stand-in for Minecraft 1.21.1's RegistryWrapper (class_7225): lookups of registries by key.
package net.minecraft;

public interface class_7225<T> {
    /** WrapperLookup. */
    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key);
    }

    /** Impl. */
    interface class_7226<T> extends class_7225<T>, class_7871<T> {
    }
}
