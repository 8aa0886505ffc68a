// Stand-in for Minecraft 1.21.1's PersistentProjectileEntity (class_1665): an arrow that flies each tick, hits the
// first entity or solid block on its way, sticks in blocks and can be picked up.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    public boolean field_7588;
    private boolean critical;
    public boolean pickupAllowed = true;
    public class_1799 pickupStack;
    private boolean leftOwner;
    public double damage = 2.0;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    public void method_7439(boolean critical) { this.critical = critical; }
    public boolean method_7443() { return critical; }
    protected class_1799 method_57314() { return new class_1799(class_1802.field_8107); }
    /** The stack a player gets back on pickup. */
    public class_1799 method_7445() { return pickupStack != null ? pickupStack.method_7972() : method_57314(); }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_31481()) return;
        // Never despawns; Minecraft removes an arrow stuck 1200 ticks.
        if (field_7588) {
            // A player touching the arrow in the ground (its box grown by 1, 0.5, 1) picks it up.
            if (!method_37908().field_9236) {
                for (class_1657 player : method_37908().method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0), p -> true)) {
                    if (tryPickup(player)) return;
                }
            }
            return;
        }
        class_1297 owner = method_24921();
        // Living entities and boats can be hit, not other projectiles, items or orbs; the owner once the arrow has left it.
        if (!leftOwner) leftOwner = owner == null || !owner.method_5829().method_994(method_5829().method_18804(method_18798()).method_1014(1.0));
        class_243 start = method_19538(), end = start.method_1019(method_18798());
        class_3965 blockHit = method_37908().raycastBlock(start, end);
        if (blockHit != null) end = blockHit.method_17784();
        class_3966 entityHit = class_1675.method_18077(method_37908(), this, start, end, method_5829().method_18804(method_18798()).method_1014(1.0),
                e -> (e instanceof class_1309 || e instanceof class_1690) && e.method_5805() && (e != owner || leftOwner));
        if (entityHit != null) onCollision(entityHit);
        else if (blockHit != null) { onCollision(blockHit); return; }
        if (method_31481()) return;
        // Moves on by its velocity, as a hit that did not stop it left it.
        class_243 next = start.method_1019(method_18798());
        method_5814(next.field_1352, next.field_1351, next.field_1350);
        // No drag here; Minecraft scales velocity by 0.99 per tick in air.
        if (!method_5740()) method_18799(method_18798().method_1031(0, -0.05, 0));
    }

    @Override
    protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782();
        double speed = method_18798().method_1033();
        int amount = (int) Math.ceil(Math.max(speed * damage, 0.0));
        // Minecraft rolls a random bonus up to this; here it is always the maximum.
        if (critical) amount += amount / 2 + 1;
        class_1282 source = method_48923().method_48811(this, method_24921() == null ? this : method_24921());
        if (target.method_5643(source, amount)) {
            if (target instanceof class_1309 living) living.method_6097(living.stuckArrows + 1);
            method_31472();
        } else {
            method_18799(method_18798().method_1021(-0.1));
        }
    }

    @Override
    protected void method_24920(class_3965 hit) {
        class_243 pos = hit.method_17784();
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        method_18799(class_243.field_1353);
        field_7588 = true;
    }

    /** Pickup by a touching player: into the inventory if allowed, else (shot without using ammo up) only by a creative player. */
    public boolean tryPickup(class_1657 player) {
        if (pickupAllowed ? !player.method_31548().method_7394(method_7445()) : !player.method_31549().field_7477) return false;
        method_31472();
        return true;
    }
}
