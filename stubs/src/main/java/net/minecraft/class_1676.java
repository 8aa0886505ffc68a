// Stand-in for Minecraft 1.21.1's ProjectileEntity (class_1676): an owner, a launch velocity and hit callbacks.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public void method_7432(class_1297 owner) { this.owner = owner; }
    public class_1297 method_24921() { return owner; }

    /** setVelocity(shooter, pitch, yaw, roll, speed, divergence): launched along the shooter's aim; divergence is not randomised. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        // Ignores roll and the shooter's own motion, both used by Minecraft.
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        method_18800(-Math.sin(y) * Math.cos(p) * speed, -Math.sin(p) * speed, Math.cos(y) * Math.cos(p) * speed);
        method_36456(yaw);
        method_36457(pitch);
    }

    protected void method_7454(class_3966 hit) { }
    protected void method_24920(class_3965 hit) { }
    /** Dispatches a hit to the entity or block callback. */
    protected void onCollision(Object hit) {
        if (hit instanceof class_3966 e) method_7454(e);
        else if (hit instanceof class_3965 b) method_24920(b);
    }
}
