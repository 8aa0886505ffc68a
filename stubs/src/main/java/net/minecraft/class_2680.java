// Stand-in for Minecraft 1.21.1's BlockState (class_2680): the state of a block (only the block itself here).
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) { this.block = block; }
    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 block) { return this.block == block; }
    /**
     * Only field_10124 counts as air here; Minecraft also counts cave and void air.
     */
    public boolean method_26215() { return block == class_2246.field_10124; }
    @Override public String toString() { return block.toString(); }
}
