// Stand-in for Minecraft 1.21.1's NbtComponent (class_9279): an immutable wrapper of a compound, copied on read.
package net.minecraft;

import java.util.function.Consumer;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    public static class_9279 method_57456(class_2487 nbt) { return new class_9279(nbt.method_10553()); }
    public class_9279 method_57451(Consumer<class_2487> edit) { class_2487 copy = nbt.method_10553(); edit.accept(copy); return new class_9279(copy); }
    public class_2487 method_57461() { return nbt.method_10553(); }
    /** The wrapped compound itself (deprecated in the game: not to be modified). */
    public class_2487 method_57463() { return nbt; }
    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.nbt.equals(nbt); }
    @Override public int hashCode() { return nbt.hashCode(); }
}
