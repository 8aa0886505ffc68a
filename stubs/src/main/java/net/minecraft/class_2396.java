// Stand-in for Minecraft 1.21.1's ParticleType (class_2396): a named particle type.
package net.minecraft;

public class class_2396<T extends class_2394> {
    public final String name;

    public class_2396(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
