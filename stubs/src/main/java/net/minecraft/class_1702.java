// Stand-in for Minecraft 1.21.1's HungerManager (class_1702): food level and exhaustion (4 exhaustion use one food point).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    public float exhaustion;

    public int method_7586() { return foodLevel; }
    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }
    public void method_7583(float amount) {
        exhaustion += amount;
        // Skips saturation, unlike Minecraft.
        while (exhaustion >= 4.0F) { exhaustion -= 4.0F; foodLevel = Math.max(0, foodLevel - 1); }
    }
}
