/*
 * Defines an arrow that swaps places with a living entity it hits, instead of dealing damage, and
 * then removes itself. The shooter cannot be the target. Both positions are captured before either
 * teleport. forceTeleport dismounts, stills and moves each entity, then sets the position directly
 * as a fallback. In flight, each server tick draws a short particle trail along the arrow's
 * velocity.
 */
package sheeta.spatialrelics.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import sheeta.spatialrelics.item.ModItems;

public class TranspositionArrowEntity extends class_1667 {

    public TranspositionArrowEntity(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    public TranspositionArrowEntity(class_1937 world, class_1309 shooter, class_1799 pickupItem) {
        this(ModEntities.TRANSPOSITION_ARROW, world);
        this.method_7432(shooter);
        // Starts at the shooter's x and z, 0.1 below its eye height.
        this.method_5814(shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // keeps the critical-hit trail off
        this.method_7439(false);

        // The trail is drawn only while both checks are false.
        if (this.field_7588 || this.method_5740()) {
            return;
        }

        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 velocity = this.method_18798();
            // This branch only runs on a server world, where the client flag is false, so steps is
            // 3. Particles land at t = 0, 1/3 and 2/3 of this tick's velocity.
            int steps = this.method_37908().field_9236 ? 6 : 3;
            for (int j = 0; j < steps; j++) {
                double t = j / (double) steps;
                serverWorld.method_14199(class_2398.field_28479,
                    this.method_23317() + velocity.field_1352 * t,
                    this.method_23318() + velocity.field_1351 * t,
                    this.method_23321() + velocity.field_1350 * t,
                    1, 0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        class_1297 hit = entityHitResult.method_17782();
        if (!(hit instanceof class_1309 targetEntity)) {
            super.method_7454(entityHitResult);
            return;
        }

        class_1297 owner = this.method_24921();
        if (!(owner instanceof class_1309 shooter)) {
            super.method_7454(entityHitResult);
            return;
        }

        // Hitting its own shooter does nothing, and the arrow stays in play.
        if (targetEntity == shooter) {
            return;
        }

        // A target failing either check removes the arrow with no swap and no damage.
        if (targetEntity.method_5655() || !targetEntity.method_5805()) {
            this.method_31472();
            return;
        }

        // Both positions are read before moving anyone. Reading shooterPos after the first
        // teleport would equal targetPos and leave both entities on one spot.
        class_243 shooterPos = shooter.method_19538();
        class_243 targetPos = targetEntity.method_19538();

        forceTeleport(shooter, targetPos);
        forceTeleport(targetEntity, shooterPos);

        if (this.method_37908() instanceof class_3218 serverWorld) {
            spawnSwapParticles(serverWorld, shooterPos);
            spawnSwapParticles(serverWorld, targetPos);
        }

        this.method_37908().method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350,
            class_3417.field_14890, class_3419.field_15248, 1.0F, 1.0F);
        this.method_37908().method_43128(null, shooterPos.field_1352, shooterPos.field_1351, shooterPos.field_1350,
            class_3417.field_14890, class_3419.field_15248, 1.0F, 1.0F);

        // The swap path never calls the superclass hit handler, so no damage is applied.
        this.method_31472();
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        super.method_24920(blockHitResult);
    }

    @Override
    protected class_1799 method_57314() {
        return new class_1799(ModItems.TRANSPOSITION_ARROW);
    }

    private void spawnSwapParticles(class_3218 world, class_243 pos) {
        world.method_14199(class_2398.field_11214, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 20, 0.3, 0.5, 0.3, 0.1);
        world.method_14199(class_2398.field_23190, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 10, 0.2, 0.3, 0.2, 0.05);
    }

    /**
     * Dismounts and zeroes velocity, and resets fall distance so an earlier fall is not counted on
     * landing. Players also get one extra call before the move.
     */
    private static void forceTeleport(class_1309 entity, class_243 pos) {
        entity.method_5848();
        entity.method_18799(class_243.field_1353);
        entity.field_6017 = 0.0F;

        if (entity instanceof class_1657 player) {
            player.method_58396();
        }

        entity.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
        // If the entity is still more than 0.25 squared distance (0.5 blocks) from pos after the
        // first move, its position is set directly.
        if (entity.method_5707(pos) > 0.25D) {
            entity.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        }
    }
}
