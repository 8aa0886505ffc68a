// Stand-in for Minecraft 1.21.1's StatusEffectInstance (class_1293): type, duration, amplifier and the darkness fade.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final class_9063 fading = new class_9063();

    /**
     * The ambient, particle and icon flags are dropped in this stub, unlike the game, which keeps
     * them on the instance.
     */
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier;
    }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) { this(type, duration, amplifier, ambient, showParticles, showParticles); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }

    public class_6880<class_1291> method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    /** Counts the duration down and updates the fade; false once it has run out. */
    public boolean tick() {
        fading.method_55661(this);
        return --duration > 0;
    }
    public float method_55653(class_1309 entity, float tickDelta) { return class_3532.method_16439(tickDelta, fading.prevFactor, fading.factor); }

    /** Fading: how far a fading effect (darkness) has faded in, moving by 1/fadeTicks each tick. */
    public static class class_9063 {
        float factor, prevFactor;

        public void method_55661(class_1293 effect) {
            prevFactor = factor;
            int fadeTicks = method_55663(effect);
            if (fadeTicks == 0) { factor = 1.0F; return; }
            float target = effect.method_5584() > fadeTicks ? 1.0F : 0.0F;
            float step = 1.0F / fadeTicks;
            factor += class_3532.method_15363(target - factor, -step, step);
        }
        private static int method_55663(class_1293 effect) { return effect.method_5579().comp_349().method_55652(); }
    }
}
