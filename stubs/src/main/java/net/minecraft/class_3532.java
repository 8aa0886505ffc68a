// Stand-in for Minecraft 1.21.1's MathHelper (class_3532).
package net.minecraft;

public class class_3532 {
    public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    /**
     * Exact sine here; the game uses a lookup table.
     */
    public static float method_15374(float value) { return (float) Math.sin(value); }
    public static float method_15362(float value) { return (float) Math.cos(value); }
    public static int method_15375(float value) { return (int) Math.floor(value); }
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
}
