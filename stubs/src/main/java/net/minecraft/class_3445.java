// Stand-in for Minecraft 1.21.1's Stat (class_3445): a stat type and its value.
package net.minecraft;

public record class_3445<T>(class_3448<T> type, T value) {
}
