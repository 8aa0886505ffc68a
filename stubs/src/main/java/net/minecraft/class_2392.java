// Stand-in for Minecraft 1.21.1's ItemStackParticleEffect (class_2392): item particles of a stack.
package net.minecraft;

public record class_2392(class_2396<class_2392> type, class_1799 stack) implements class_2394 {
    public class_2396<?> method_10295() { return type; }
}
