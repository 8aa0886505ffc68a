// Stand-in for Minecraft 1.21.1's CompassAnglePredicateProvider (class_7391): the angle from the holder's facing
// to the target, as a fraction of a turn; with no target (or one in another dimension) the needle spins with time.
package net.minecraft;

public class class_7391 implements class_6395 {
    private final class_7392 target;

    public class_7391(class_7392 target) { this.target = target; }

    @Override
    public float unclampedCall(class_1799 stack, class_638 world, class_1309 entity, int seed) {
        if (entity == null || world == null) return 0.0F;
        class_4208 pos = target.getPos(world, stack, entity);
        // Without a target the needle steps with the entity's age, unlike the game, which spins it
        // by world time.
        if (pos == null || !pos.comp_2388().equals(world.method_27983())) return (entity.field_6012 % 32) / 32.0F;
        double toTarget = Math.atan2(pos.comp_2389().method_10260() + 0.5 - entity.method_23321(), pos.comp_2389().method_10263() + 0.5 - entity.method_23317()) / (Math.PI * 2);
        double facing = (entity.method_36454() / 360.0) - 0.25;
        return (float) (((0.5 - (facing - toTarget)) % 1.0 + 1.0) % 1.0);
    }

    /** CompassTarget. */
    public interface class_7392 {
        class_4208 getPos(class_638 world, class_1799 stack, class_1297 entity);
    }
}
