// Stand-in for Minecraft 1.21.1's Enchantment (class_1887): only its id; levels live on stacks.
package net.minecraft;

public record class_1887(class_2960 id) {
}
