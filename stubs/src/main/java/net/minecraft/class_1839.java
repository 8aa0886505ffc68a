// Stand-in for Minecraft 1.21.1's UseAction (class_1839).
package net.minecraft;

public enum class_1839 { field_8952, field_8949, field_8953, field_8951 }
