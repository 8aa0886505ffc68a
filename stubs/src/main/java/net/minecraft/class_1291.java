// Stand-in for Minecraft 1.21.1's StatusEffect (class_1291): its id and fade ticks.
package net.minecraft;

public record class_1291(class_2960 id, int fadeTicks) {
    public int method_55652() { return fadeTicks; }
}
