// Stand-in for Minecraft 1.21.1's AttributeModifierSlot (class_9274).
package net.minecraft;

public enum class_9274 {
    field_49216, field_49217, field_49218, field_49219, field_49220;

    /** Whether a modifier in this slot applies to what is held in the main hand. */
    public boolean method_57286(class_1304 slot) { return this == field_49216 || slot == class_1304.field_6173 && (this == field_49217 || this == field_49219); }
}
