// Stand-in for Minecraft 1.21.1's SpectralArrowEntity (class_1679).
package net.minecraft;

public class class_1679 extends class_1665 {
    public class_1679(class_1299<? extends class_1679> type, class_1937 world) { super(type, world); }

    @Override protected class_1799 method_57314() { return new class_1799(class_1802.field_8236); }
}
