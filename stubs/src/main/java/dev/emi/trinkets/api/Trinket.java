// Stand-in for Trinkets' Trinket: what an item does in a trinket slot (only the equip check is asked here).
package dev.emi.trinkets.api;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

public interface Trinket {
    default boolean canEquip(class_1799 stack, String slot, class_1309 entity) { return true; }
}
