// Stand-in for Minecraft 1.21.1's KeyBinding (class_304): pressed state and a count of presses not yet handled.
package net.minecraft;

public class class_304 {
    public final String translationKey, category;
    public final class_3675.class_307 type;
    public final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey; this.type = type; this.code = code; this.category = category;
    }
    public class_304(String translationKey, int code, String category) { this(translationKey, class_3675.class_307.field_1668, code, category); }

    /** The key going down (counted as one press) or up. */
    public void method_23481(boolean pressed) {
        // Counts the press here; Minecraft's setPressed only sets the state.
        if (pressed && !this.pressed) timesPressed++;
        this.pressed = pressed;
    }
    public boolean method_1434() { return pressed; }
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
