// Stand-in for Minecraft 1.21.1's DynamicRegistryManager (class_5455): the registries of a world, by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 implements class_7225.class_7874 {
    private final Map<class_2960, class_2378<?>> registries = new HashMap<>();

    public <T> class_5455 add(class_2378<T> registry, class_5321<? extends class_2378<T>> key) {
        registries.put(key.id(), registry);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<E> registry = (class_2378<E>) registries.get(key.id());
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.id());
        return registry;
    }

    @Override
    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) { return method_30530(key); }
}
