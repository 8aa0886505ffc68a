// Stand-in for Minecraft 1.21.1's Brain (class_4095): a map of memories.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_4095 {
    private final Map<class_4140<?>, Object> memories = new HashMap<>();

    /**
     * Stores any type; the game's brain drops unregistered ones.
     */
    public <U> void method_18878(class_4140<U> type, U value) { memories.put(type, value); }
    public void method_18875(class_4140<?> type) { memories.remove(type); }
    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) { return Optional.ofNullable((U) memories.get(type)); }
}
