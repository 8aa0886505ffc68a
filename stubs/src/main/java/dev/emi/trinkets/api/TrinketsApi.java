// Stand-in for Trinkets' TrinketsApi: trinkets registered by item, and one component per living entity.
package dev.emi.trinkets.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_1792;

public final class TrinketsApi {
    private static final Map<class_1792, Trinket> TRINKETS = new HashMap<>();
    private static final Map<class_1309, TrinketComponent> COMPONENTS = new WeakHashMap<>();

    public static void registerTrinket(class_1792 item, Trinket trinket) { TRINKETS.put(item, trinket); }
    /** The registered trinket of an item, or null (Trinkets answers a default trinket there). */
    public static Trinket getTrinket(class_1792 item) { return TRINKETS.get(item); }
    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        return Optional.of(COMPONENTS.computeIfAbsent(entity, TrinketComponent::new));
    }
}
