// Stand-in for Minecraft 1.21.1's ComponentType (class_9331): a typed key of an item stack's data.
package net.minecraft;

public record class_9331<T>(String name) {
}
