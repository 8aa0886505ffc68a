// Stand-in for Minecraft 1.21.1's TridentEntity (class_1685).
package net.minecraft;

public class class_1685 extends class_1665 {
    public class_1685(class_1299<? extends class_1685> type, class_1937 world) { super(type, world); damage = 8.0; }

    @Override protected class_1799 method_57314() { return new class_1799(class_1802.field_8547); }

    @Override
    protected void method_7454(class_3966 hit) {
        hit.method_17782().method_5643(method_48923().method_48815(this, method_24921() == null ? this : method_24921()), (float) damage);
        // All three components are scaled by -0.01 here, whereas Minecraft scales the vertical one
        // by -0.1.
        method_18799(method_18798().method_1021(-0.01));
    }
}
