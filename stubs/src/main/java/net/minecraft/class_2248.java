// Stand-in for Minecraft 1.21.1's Block (class_2248): a name, whether it is solid, and its default state.
package net.minecraft;

public class class_2248 {
    public final String name;
    public final boolean solid;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String name, boolean solid) { this.name = name; this.solid = solid; }
    public class_2680 method_9564() { return defaultState; }
    @Override public String toString() { return name; }
}
