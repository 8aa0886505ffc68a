// Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880): a registered value with its key.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> method_40223(T value) { return new class_6883<>(null, value); }

    /** Reference: an entry that knows its key. */
    record class_6883<T>(class_5321<T> key, T value) implements class_6880<T> {
        public T comp_349() { return value; }
    }
}
