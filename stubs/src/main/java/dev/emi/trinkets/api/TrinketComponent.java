// Stand-in for Trinkets' TrinketComponent: the stacks a living entity wears, by slot ("group/slot", e.g. "chest/necklace").
package dev.emi.trinkets.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3545;
import net.minecraft.class_6862;

public class TrinketComponent {
    private final class_1309 entity;
    private final Map<String, class_1799> slots = new LinkedHashMap<>();

    public TrinketComponent(class_1309 entity) { this.entity = entity; }

    /** Wears a stack in a slot, if its item is a registered trinket in the slot's item tag (trinkets:group/slot) that may be equipped there. */
    public boolean equip(String slot, class_1799 stack) {
        Trinket trinket = TrinketsApi.getTrinket(stack.method_7909());
        if (trinket == null || !stack.method_31573(new class_6862<>(class_2960.method_60655("trinkets", slot), Set.of()))
                || !trinket.canEquip(stack, slot, entity)) return false;
        slots.put(slot, stack);
        return true;
    }

    /** Each slot with the stack worn in it. */
    public List<class_3545<String, class_1799>> getAllEquipped() {
        List<class_3545<String, class_1799>> list = new ArrayList<>();
        slots.forEach((slot, stack) -> list.add(new class_3545<>(slot, stack)));
        return list;
    }
}
