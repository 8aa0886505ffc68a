/*
 * Turns an iron or shadow blade held in guard mode into a directional shield by hooking two Fabric
 * server damage events. Before damage lands, ALLOW_DAMAGE checks that the player is using a
 * guard-mode blade and that canGuardDamage accepts the hit's direction. It then wears the blade
 * and either lets the hit through (iron), cancels it (shadow, projectiles), or cancels it and
 * re-deals half through a nested call guarded by the GUARDING_DAMAGE thread flag (shadow, other
 * hits). After damage lands, AFTER_DAMAGE repeats the same mode and direction checks and scales
 * down the player's velocity. Guard mode itself is read from the stack through BladeGuardHelper.
 */
package sheeta.spatialrelics.item.shield;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1673;
import net.minecraft.class_1678;
import net.minecraft.class_1680;
import net.minecraft.class_1681;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8956;

import sheeta.spatialrelics.item.ModItems;

public final class BladeGuardHandler {

    // Set while the reduced damage is re-applied, so the nested damage call passes through untouched.
    public static final ThreadLocal<Boolean> GUARDING_DAMAGE = ThreadLocal.withInitial(() -> false);

    private BladeGuardHandler() {
    }

    public static void registerEvents() {
        // Returning true lets the damage proceed and false cancels it. Each early return below
        // therefore means the blade plays no part in this hit.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Prevent recursion when the reduced damage is re-applied below
            if (GUARDING_DAMAGE.get()) {
                return true;
            }

            if (!(entity instanceof class_1657 player) || !player.method_6115()) {
                return true;
            }

            class_1799 stack = player.method_6030();
            // Guard mode is stored on the stack by BladeGuardHelper; a hit from behind or with no
            // position fails canGuardDamage and is taken normally.
            if (!BladeGuardHelper.isGuardMode(stack) || !canGuardDamage(player, source)) {
                return true;
            }

            boolean isShadow = stack.method_31574(ModItems.SHADOW_DRAWING_BLADE);
            boolean isIron = stack.method_31574(ModItems.IRON_BLADE);

            // The mode flag is only honoured on these two blades; any other item carrying it is
            // ignored.
            if (!isShadow && !isIron) {
                return true;
            }

            // Wear down the blade
            if (!player.method_37908().field_9236) {
                stack.method_7970(getShieldDamage(amount), player, class_1309.method_56079(player.method_6058()));
            }

            if (isShadow) {
                // Projectiles are cancelled outright after the wear above, with no
                // counter-knockback and no re-applied damage.
                if (isProjectile(source)) {
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14670, class_3419.field_15248, 0.4F, 2.0F);
                    return false; // Cancel projectile damage
                }

                // Shadow blade knockback counter-attack & parry sound
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15075, class_3419.field_15248, 0.3F, 1.5F);

                // The knockback enchantment is looked up through the registry from method_56673
                // and its level read off the blade; an unenchanted blade gives 0 and skips the
                // counter.
                class_6880<class_1887> kbEnchant = player.method_56673().method_46762(class_7924.field_41265).method_46747(class_1893.field_9121);
                int kbLevel = class_1890.method_8225(kbEnchant, stack);
                if (kbLevel > 0) {
                    class_1297 sourceEntity = source.method_5526();
                    if (sourceEntity instanceof class_1309 livingSource) {
                        // Strength grows by 0.5 per level, e.g. level 2 gives 1.0; the negated
                        // horizontal offset from player to attacker is passed as the direction.
                        double strength = kbLevel * 0.5;
                        double dx = livingSource.method_23317() - player.method_23317();
                        double dz = livingSource.method_23321() - player.method_23321();
                        livingSource.method_6005(strength, -dx, -dz);
                        livingSource.field_6037 = true;
                    }
                }

                // Re-apply half the damage through the normal damage path
                GUARDING_DAMAGE.set(true);
                try {
                    // The nested call re-enters this handler with the flag true and passes
                    // straight through. The finally block resets the flag even if that call
                    // throws; otherwise every later hit on this thread would skip the guard.
                    player.method_5643(source, amount * 0.5F);
                } finally {
                    GUARDING_DAMAGE.set(false);
                }
                return false; // Suppress the original damage event to prevent double damage
            } else {
                // Iron blade guard sound
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15075, class_3419.field_15248, 0.3F, 1.5F);
            }

            // The iron blade lets the full damage through; its only protection is the wear above
            // and the velocity damping in AFTER_DAMAGE.
            return true; // Continue with damage for Iron blade
        });

        // Runs after a hit has landed and repeats the mode and direction checks, because the
        // player's state may differ from the ALLOW_DAMAGE pass.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damageTaken, blocked) -> {
            if (!(entity instanceof class_1657 player)) {
                return;
            }

            // Only while the player is actively holding up the blade
            if (!player.method_6115()) {
                return;
            }

            class_1799 stack = player.method_6030();

            if (BladeGuardHelper.isGuardMode(stack) && canGuardDamage(player, source)) {
                // Example: a velocity of (0.8, 0.4, 0) becomes (0.2, 0.1, 0) with the shadow blade
                // and (0.4, 0.2, 0) with the iron blade.
                double kbMultiplier = 1.0;
                if (stack.method_31574(ModItems.SHADOW_DRAWING_BLADE)) {
                    kbMultiplier = 0.25;
                } else if (stack.method_31574(ModItems.IRON_BLADE)) {
                    kbMultiplier = 0.5;
                } else {
                    return;
                }

                // Dampen the knockback from the guarded hit
                class_243 velocity = player.method_18798();
                player.method_18800(velocity.field_1352 * kbMultiplier, velocity.field_1351 * kbMultiplier, velocity.field_1350 * kbMultiplier);
                player.field_6037 = true;
            }
        });
    }

    /**
     * A source with no direct entity fails every instanceof test and counts as not a projectile.
     */
    private static boolean isProjectile(class_1282 source) {
        class_1297 direct = source.method_5526();
        return direct instanceof class_1665
            || direct instanceof class_1685
            || direct instanceof class_1678
            || direct instanceof class_1680
            || direct instanceof class_1681
            || direct instanceof class_1673
            || direct instanceof class_8956;
    }

    /**
     * Hits carrying the class_8103.field_43116 tag are never guarded. The source position is taken
     * from the damage source, falling back to its direct entity; with neither, the hit cannot be
     * guarded.
     */
    public static boolean canGuardDamage(class_1657 player, class_1282 source) {
        if (source.method_48789(class_8103.field_43116)) {
            return false;
        }

        class_243 sourcePos = source.method_5510();
        if (sourcePos == null) {
            class_1297 direct = source.method_5526();
            if (direct != null) {
                sourcePos = direct.method_19538();
            }
        }

        if (sourcePos == null) {
            return false;
        }

        class_243 view = player.method_5828(1.0F);
        class_243 toSource = sourcePos.method_1035(player.method_19538());
        class_243 flat = new class_243(toSource.field_1352, 0.0, toSource.field_1350);
        // A source almost exactly above, below or at the player has no usable horizontal
        // direction, so it is rejected rather than normalizing a near-zero vector.
        if (flat.method_1027() < 1e-6) {
            return false;
        }

        // The normalized horizontal vector from method_1035 must give a dot product with the look
        // vector below -0.5 to fall inside the guard cone.
        return flat.method_1029().method_1026(view) < -0.5; // Frontal guard cone
    }

    /**
     * One point per whole point of damage plus one, with a floor of 1: 4.7 gives 5, 0.3 gives 1.
     */
    private static int getShieldDamage(float amount) {
        return Math.max(1, (int) amount + 1);
    }
}
