// Stand-in for Minecraft 1.21.1's Entity (class_1297): position, motion, rotation and flags as plain fields.
package net.minecraft;

import java.util.UUID;

/**
 * Keeps an entity's state in plain fields with getters and setters. Each new entity takes the next
 * id from a static counter, and without a type its size falls back to 0.6 by 1.8.
 */
public abstract class class_1297 {
    private static int nextId;
    private final class_1299<?> type;
    private class_1937 world;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private boolean removed, sneaking, sprinting, silent, noGravity, invulnerable, touchingWater, swimming;
    public boolean onGround = true;
    public class_1297 vehicle;
    public int frozenTicks;
    public float field_5973;
    public float field_6039;
    public boolean field_6007;
    public boolean field_6037;
    public int field_6008;
    public int field_6012;
    public float field_6017;

    protected class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }
    public float method_17681() { return type == null ? 0.6F : type.dimensions().width(); }
    public float method_17682() { return type == null ? 1.8F : type.dimensions().height(); }
    public float method_5751() { return method_17682() * 0.85F; }
    public double method_23320() { return y + method_5751(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_238 method_5829() {
        double w = method_17681() / 2;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }
    public double method_5707(class_243 v) { return method_19538().method_1020(v).method_1027(); }
    public float method_5739(class_1297 other) { return (float) method_19538().method_1022(other.method_19538()); }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    /** The look vector from pitch and yaw, as the game computes it. */
    public class_243 method_5720() { return method_5828(1.0F); }
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), yw = Math.toRadians(-yaw);
        // tickDelta is ignored: the vector uses the current pitch and yaw, while the game
        // interpolates from the previous tick's rotation.
        return new class_243(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public boolean method_31481() { return removed; }
    public void method_31472() { removed = true; if (world != null) world.removeEntity(this); }
    public boolean method_5805() { return !removed; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_5701() { return silent; }
    public void method_5803(boolean silent) { this.silent = silent; }
    public boolean method_5740() { return noGravity; }
    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean method_5799() { return touchingWater; }
    public boolean method_5681() { return swimming; }
    public boolean method_20232() { return swimming; }
    public void method_32317(int ticks) { frozenTicks = ticks; }
    public void method_5646() { }
    public void method_38785() { field_6017 = 0; }
    public void method_5848() { vehicle = null; }

    public class_8109 method_48923() { return world.method_48963(); }
    public class_5455 method_56673() { return world.method_30349(); }

    /** Entity damage: only living entities take it, so the plain entity ignores it. */
    public boolean method_5643(class_1282 source, float amount) { return false; }
    /**
     * Ticking only ages the entity and copies field_5973 into field_6039; the game's tick also
     * runs fire, portal and fluid checks.
     */
    public void method_5773() { field_6012++; field_6039 = field_5973; }
}
