// Stand-in for Minecraft 1.21.1's Registry (class_2378): ids mapped to values, in order of registration.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements class_7225.class_7226<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // A repeated id silently replaces the entry here; Minecraft throws on duplicate ids.
        registry.entries.put(id, new class_6880.class_6883<>(class_5321.method_29179(registry.key, id), value));
        return value;
    }
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) { return Optional.ofNullable(entries.get(key.id())); }
    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing registry entry " + key.id()));
    }
    public T method_10223(class_2960 id) { class_6880.class_6883<T> e = entries.get(id); return e == null ? null : e.value(); }
    public class_2960 method_10221(T value) {
        for (class_6880.class_6883<T> e : entries.values()) if (e.value() == value) return e.key().id();
        return null;
    }
    public Iterable<class_2960> method_10235() { return entries.keySet(); }
}
