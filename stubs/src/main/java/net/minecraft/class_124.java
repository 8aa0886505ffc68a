// Stand-in for Minecraft 1.21.1's Formatting (class_124): the colours the mod uses and a few more.
package net.minecraft;

public enum class_124 { field_1065, field_1075, field_1080, field_1054, field_1061, field_1063, field_1068 }
