// Stand-in for Minecraft 1.21.1's TypedActionResult (class_1271): a result with a value.
package net.minecraft;

public record class_1271<T>(class_1269 result, T value) {
    public static <T> class_1271<T> method_22428(T value) { return new class_1271<>(class_1269.field_21466, value); }
    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.field_5811, value); }
    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.field_5814, value); }
    public class_1269 method_5467() { return result; }
}
