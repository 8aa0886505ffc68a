/*
 * Implements a blade whose main-hand use enters one of two stances, stored per stack through
 * BladeGuardHelper: a guard stance, or an iaido charge when method_5715 holds and the
 * attack-strength, food and cooldown checks pass. While the charge is held, the server-side
 * per-tick callback raises an effect on the wielder, slows nearby mobs and mirrors the charging
 * state into a custom-data tag so the next tick can detect transitions. On release after at least
 * 20 ticks, the server picks a victim, sweeps a collision-free destination up to 4 blocks along
 * the look vector, moves the wielder there, deals 50 damage and clears aggro that the kill newly
 * caused. IaidoStatePacket and IaidoSlashPacket tell the dasher and tracking clients about charge
 * start, cancel and slash.
 */
package sheeta.spatialrelics.item.weapon;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_1839;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;
import net.minecraft.class_4140;
import net.minecraft.class_5134;
import net.minecraft.class_5354;
import net.minecraft.class_5418;
import net.minecraft.class_9274;
import net.minecraft.class_9279;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.BladeGuardHelper;
import sheeta.spatialrelics.network.packet.IaidoSlashPacket;
import sheeta.spatialrelics.network.packet.IaidoStatePacket;

/**
 * Shadow-Drawing Blade.
 *
 * Two modes — toggled per use by BladeGuardHelper:
 *   Guard (right-click):          Blade Guard mode.
 *   Iaido (sneak + right-click):  Hold to charge; on release after a full charge the
 *                                 wielder dashes forward and a 50-damage slash hits
 *                                 the first entity along the dash.
 */
public class ShadowDrawingBladeItem extends class_1829 {
    /**
     * Returned as the maximum use duration. Charge time is derived as this minus the remaining use
     * count, so 71985 remaining means 72000 - 71985 = 15 ticks charged.
     */
    private static final int IAIDO_MAX_USE_DURATION = 72000;
    /**
     * Minimum hold for a slash, and also the denominator of the charge ratio, so 10 held ticks
     * give 0.5.
     */
    private static final int IAIDO_CHARGE_TICKS = 20;
    /**
     * Applied only to player wielders, and only after a completed slash; an early release sets no
     * cooldown.
     */
    private static final int IAIDO_COOLDOWN_TICKS = 60;
    /**
     * Also serves as the health threshold for deciding whether the hit is lethal.
     */
    private static final float IAIDO_DAMAGE = 50.0F;
    /**
     * Measured from the feet position along the normalized look vector, before
     * findSafeDashDestination shortens it at obstacles.
     */
    private static final double IAIDO_DASH_DISTANCE = 4.0;
    /**
     * Inflation of the wielder's bounding box, so the scan area is a box and its corners reach
     * further than 6 blocks.
     */
    private static final double IAIDO_SLOW_RADIUS = 6.0;
    /**
     * Compared against field_6012 modulo this value, so the slow is re-applied on every fifth tick
     * of that counter.
     */
    private static final int IAIDO_SLOW_RESCAN_TICKS = 5;
    /**
     * Key in the stack's custom-data component recording whether the previous tick counted as
     * charging.
     */
    private static final String TAG_CHARGING = "IaidoCharging";

    public ShadowDrawingBladeItem(class_1832 tier, class_1792.class_1793 properties) {
        super(tier, properties);
    }

    /**
     * Copies every entry that method_57394 builds for tier field_22033 with 4 and -2.7F into a
     * fresh builder in the same order, then appends two modifiers: +1.0 on field_47759 and +0.1 on
     * field_51577, both with operation field_6328 in slot group field_49217.
     */
    public static class_9285 createBladeAttributes() {
        class_9285 base = class_1829.method_57394(class_1834.field_22033, 4, -2.7F);
        class_9285.class_9286 builder = class_9285.method_57480();
        for (class_9285.class_9287 entry : base.comp_2393()) {
            builder.method_57487(entry.comp_2395(), entry.comp_2396(), entry.comp_2397());
        }
        builder.method_57487(class_5134.field_47759,
                new class_1322(class_2960.method_60655("spatialrelics", "shadow_blade_reach"),
                        1.0, class_1322.class_1323.field_6328),
                class_9274.field_49217);
        builder.method_57487(class_5134.field_51577,
                new class_1322(class_2960.method_60655("spatialrelics", "blade_sweep_damage"),
                        0.1, class_1322.class_1323.field_6328),
                class_9274.field_49217);
        return builder.method_57486();
    }

    /**
     * Only the main hand proceeds. The checks run in a fixed order: offhand item check, then the
     * iaido checks, then guard as the fallback. A sneaking use whose iaido checks fail therefore
     * still enters guard mode.
     */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 usedHand) {
        if (usedHand != class_1268.field_5808) {
            // Other hands get method_22430 with their stack, and neither mode is set.
            return class_1271.method_22430(player.method_5998(usedHand));
        }

        class_1799 stack = player.method_5998(usedHand);

        // Without method_5715, an offhand class_1819 or ECHOING_SHIELD makes the blade return
        // method_22430 before any mode is written.
        if (!player.method_5715()) {
            class_1799 offhand = player.method_6079();
            if (offhand.method_7909() instanceof class_1819 || offhand.method_31574(ModItems.ECHOING_SHIELD)) {
                return class_1271.method_22430(stack);
            }
        }

        if (player.method_5715()) {
            float attackStrength = player.method_7261(0.0F);
            // On the client, Iaido only starts once the attack cooldown has fully recovered.
            if (level.field_9236) {
                // The value one tick earlier must also be full. Otherwise the client returns
                // method_22431 without setting a mode or starting use.
                float attackStrengthLastTick = player.method_7261(-1.0F);
                if (attackStrengthLastTick < 1.0F) {
                    return class_1271.method_22431(stack);
                }
            }
            // Needs full attack strength, then either the field_7477 flag or a food level above 6,
            // and no active cooldown for this item. Failing any of these falls through to the
            // guard path below.
            if (attackStrength >= 1.0F && (player.method_31549().field_7477 || player.method_7344().method_7586() > 6)
                    && !player.method_7357().method_7904(this)) {
                // The mode is written before use starts so that method_7888 and method_7840 see
                // iaido from the first tick.
                BladeGuardHelper.setIaidoMode(stack);
                if (!player.method_37908().field_9236) {
                    // Only the server broadcasts; the airborne flag is method_6128 or method_5681
                    // at charge start.
                    broadcastIaidoState(player, IaidoStatePacket.CHARGE_START, player.method_6128() || player.method_5681());
                }
                if (!player.method_6128() && !player.method_5799()) {
                    player.method_5728(false);
                }
                // Starts the use that method_7888 detects through method_6115 and method_6030, and
                // that ends in method_7840 on release.
                player.method_6019(usedHand);
                return class_1271.method_22428(stack);
            }
        }

        // Reached when method_5715 is false with no offhand shield, or when the iaido checks above
        // fail.
        BladeGuardHelper.setGuardMode(stack);
        if (!player.method_6128() && !player.method_5799()) {
            player.method_5728(false);
        }
        player.method_6019(usedHand);
        return class_1271.method_22428(stack);
    }

    /**
     * The same value for every stack, which keeps the tick math in method_7888 and method_7840 on
     * one base.
     */
    public int method_7881(class_1799 stack, class_1309 livingEntity) {
        return IAIDO_MAX_USE_DURATION;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slotId, boolean isSelected) {
        super.method_7888(stack, level, entity, slotId, isSelected);
        // Non-living holders get only the super behaviour, and clearIfNotUsing is skipped for
        // them.
        if (!(entity instanceof class_1309 livingEntity)) return;

        // Compares by identity, so only this exact stack instance counts as in use.
        boolean isUsingThisStack = livingEntity.method_6115() && livingEntity.method_6030() == stack;
        boolean isIaidoMode = BladeGuardHelper.isIaidoMode(stack);
        // Charging requires all three: the slot is selected, this stack is in use, and the iaido
        // mode is set.
        boolean isCharging = isSelected && isUsingThisStack && isIaidoMode;
        class_9279 data = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        boolean wasCharging = data.method_57463().method_10577(TAG_CHARGING);

        if (!level.field_9236) {
            if (isCharging) {
                // For example, 72000 minus 71988 remaining gives 12 ticks held.
                int usedTicks = method_7881(stack, livingEntity) - livingEntity.method_6014();
                float ratio = Math.min(1.0F, usedTicks / (float) IAIDO_CHARGE_TICKS);
                // Amplifier tiers traced: 5 ticks gives ratio 0.25 and base 0; 8 ticks gives 0.4
                // and base 4; 12 ticks or more gives 0.6 or above and base 9. Adding 40 yields 40,
                // 44 or 49.
                int baseAmp = ratio < 0.3F ? 0 : (ratio < 0.6F ? 4 : 9);
                int iaidoAmp = baseAmp + 40;

                class_1293 current = livingEntity.method_6112(class_1294.field_38092);
                // An 80-tick instance is re-applied when the effect is missing or its amplifier
                // differs from the current tier. With a matching tier it is only refreshed once
                // under 40 ticks remain, so it is not rewritten every tick.
                if (current == null || current.method_5578() != iaidoAmp) {
                    livingEntity.method_6092(new class_1293(class_1294.field_38092, 80, iaidoAmp, false, false, false));
                } else if (current.method_5584() < 40) {
                    livingEntity.method_6092(new class_1293(class_1294.field_38092, 80, iaidoAmp, false, false, false));
                }

                // Scans on the first charging tick, when the stored flag is still false, and
                // afterwards only on ticks where field_6012 is a multiple of 5.
                if (!wasCharging || livingEntity.field_6012 % IAIDO_SLOW_RESCAN_TICKS == 0) {
                    class_238 scanArea = livingEntity.method_5829().method_1014(IAIDO_SLOW_RADIUS);
                    List<class_1308> nearbyMobs = level.method_18467(class_1308.class, scanArea);
                    for (class_1308 mob : nearbyMobs) {
                        // Each class_1308 in the box gets a 20-tick field_5909 effect at amplifier
                        // 2. This lasts past the 5-tick rescan gap, so the slow stays continuous
                        // while charging continues.
                        mob.method_6092(new class_1293(class_1294.field_5909, 20, 2, false, false));
                    }
                }
            } else if (wasCharging && livingEntity.method_6059(class_1294.field_38092)) {
                livingEntity.method_6016(class_1294.field_38092);
            }

            // The component is rewritten only when the flag changes, so steady charging or idling
            // leaves the stack's data untouched.
            if (wasCharging != isCharging) {
                class_2487 tag = data.method_57461();
                tag.method_10556(TAG_CHARGING, isCharging);
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
            }

            // Iaido mode is still set but the stack is no longer in use, for example because use
            // was cancelled. Clients are told the stance ended with CANCEL.
            if (isIaidoMode && !isUsingThisStack && isSelected) {
                // Sent on every tick the condition holds while the mode stays set.
                broadcastIaidoState(livingEntity, IaidoStatePacket.CANCEL, false);
            }
        }

        // Runs on both sides, after the server logic above has read the mode for this tick.
        BladeGuardHelper.clearIfNotUsing(livingEntity, stack, isSelected);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 livingEntity, int timeCharged) {
        if (!BladeGuardHelper.isIaidoMode(stack)) {
            // A guard release clears the mode before deferring to the super release handling.
            BladeGuardHelper.clearMode(stack);
            super.method_7840(stack, level, livingEntity, timeCharged);
            return;
        }

        // A release before 20 ticks cancels without a dash, damage or cooldown. Only the mode is
        // cleared and CANCEL is broadcast.
        int usedTicks = method_7881(stack, livingEntity) - timeCharged;
        if (usedTicks < IAIDO_CHARGE_TICKS) {
            BladeGuardHelper.clearMode(stack);
            broadcastIaidoState(livingEntity, IaidoStatePacket.CANCEL, false);
            return;
        }
        // On the client the release only clears the mode. Dash, damage, food cost and cooldown all
        // run on the server.
        if (!(level instanceof class_3218 serverLevel)) {
            BladeGuardHelper.clearMode(stack);
            return;
        }

        class_243 eyePos = livingEntity.method_33571();
        // Eye and waist positions are the two ray origins used if nothing already overlaps the
        // wielder.
        class_243 waistPos = livingEntity.method_19538().method_1031(0.0, livingEntity.method_17682() * 0.5, 0.0);
        class_243 look = livingEntity.method_5720().method_1029();
        class_243 endPos = livingEntity.method_19538().method_1019(look.method_1021(IAIDO_DASH_DISTANCE));

        class_243 safePos = findSafeDashDestination(serverLevel, livingEntity, livingEntity.method_19538(), endPos);
        // The ray target sits at waist height on the chosen destination, one block further along
        // the look vector. A full 4-block dash therefore reaches 5 blocks ahead.
        class_243 attackHitboxEnd = safePos.method_1031(0.0, livingEntity.method_17682() * 0.5, 0.0)
                .method_1019(look.method_1021(1.0));
        double scanDistance = safePos.method_1022(livingEntity.method_19538()) + 1.0;
        // Entities are considered only inside the wielder's box stretched along look by the dash
        // length plus one, then inflated by 1.
        class_238 scanRegion = livingEntity.method_5829().method_18804(look.method_1021(scanDistance)).method_1014(1.0);

        class_1309 victim = null;
        // Living entities already overlapping the wielder that are alive and not behind it (dot
        // product with look at least 0) take priority over the ray. get(0) takes the first in the
        // query's list order, not the nearest.
        List<class_1309> candidates = level.method_8390(class_1309.class,
                livingEntity.method_5829().method_18804(look.method_1021(0.0001)),
                other -> other != livingEntity && other.method_5805()
                        && other.method_19538().method_1020(livingEntity.method_19538()).method_1026(look) >= 0.0);
        if (!candidates.isEmpty()) {
            victim = candidates.get(0);
        } else {
            // Falls back to a ray from the eye, then from the waist, and the first origin that
            // hits a living entity wins.
            for (class_243 startPos : new class_243[] { eyePos, waistPos }) {
                class_3966 hit = class_1675.method_18077(level, livingEntity, startPos, attackHitboxEnd, scanRegion,
                        other -> other instanceof class_1309 && other != livingEntity && other.method_5805());
                if (hit != null && hit.method_17782() instanceof class_1309 target) {
                    victim = target;
                    break;
                }
            }
        }

        // Before any damage, records mobs within 32 of the wielder that already target it, through
        // method_5968 or, for class_5418, a field_22333 memory holding its UUID.
        // suppressNearbyAggro skips these, so only hostility that arises after the kill is
        // cleared.
        Set<UUID> alreadyAngryBeforeIaido = new HashSet<>();
        class_238 scanArea = livingEntity.method_5829().method_1014(32.0);
        for (class_1308 mob : serverLevel.method_18467(class_1308.class, scanArea)) {
            if (mob.method_5968() == livingEntity) alreadyAngryBeforeIaido.add(mob.method_5667());
            if (mob instanceof class_5418) {
                Optional<UUID> angryAt = mob.method_18868()
                        .method_18904(class_4140.field_22333);
                if (angryAt.isPresent() && angryAt.get().equals(livingEntity.method_5667())) {
                    alreadyAngryBeforeIaido.add(mob.method_5667());
                }
            }
        }

        // Broadcast the release state and airborne flag to tracking clients.
        broadcastIaidoState(livingEntity, IaidoStatePacket.SLASH, livingEntity.method_6128() || livingEntity.method_5681());

        // The victim was chosen from the pre-dash position. The move happens after selection and
        // before damage.
        forceMove(livingEntity, safePos);

        // Because forceMove has already run, these sounds play at the wielder's new position.
        serverLevel.method_43128(null, livingEntity.method_23317(), livingEntity.method_23318(),
                livingEntity.method_23321(), class_3417.field_47197,
                class_3419.field_15248, 4.0f, 3.0f);
        serverLevel.method_43128(null, livingEntity.method_23317(), livingEntity.method_23318(),
                livingEntity.method_23321(), class_3417.field_47197,
                class_3419.field_15248, 4.0f, 3.0f);

        if (victim != null) {
            // Lethality is decided from health before damage, using the full 50. The silent
            // flag is set only on victims this hit should kill, and put back if they survive.
            boolean lethal = victim.method_6032() <= IAIDO_DAMAGE;
            boolean wasSilent = victim.method_5701();
            if (lethal) {
                victim.method_5803(true);
            }

            // Player wielders use the source from method_48802, pass victim and source to
            // class_1890.method_60107, and call method_7970 on the blade with 1 for the main-hand
            // slot.
            if (livingEntity instanceof class_1657 player) {
                class_1282 damageSource =
                        player.method_48923().method_48802(player);
                victim.method_5643(damageSource, IAIDO_DAMAGE);
                class_1890.method_60107(serverLevel, victim, damageSource);
                stack.method_7970(1, player, class_1657.method_56079(class_1268.field_5808));
            } else {
                // Non-player wielders use the source from method_48812 and skip the durability and
                // enchantment calls.
                victim.method_5643(livingEntity.method_48923().method_48812(livingEntity), IAIDO_DAMAGE);
            }
            // The silent flag is restored only for survivors; a killed victim keeps it set.
            if (lethal && victim.method_5805()) {
                victim.method_5803(wasSilent);
            }

            serverLevel.method_43128(null, livingEntity.method_23317(), livingEntity.method_23318(),
                    livingEntity.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.0F, 1.2F);

            // Kill-only effects: aggro suppression around the victim, an extra sound, and 15
            // particles half a block above the victim's position.
            if (lethal && !victim.method_5805()) {
                suppressNearbyAggro(serverLevel, victim, livingEntity, alreadyAngryBeforeIaido);
                serverLevel.method_60511(null, livingEntity.method_23317(), livingEntity.method_23318(),
                        livingEntity.method_23321(), class_3417.field_23060, class_3419.field_15248,
                        4.0f, 1.2f);
                serverLevel.method_14199(class_2398.field_38002, victim.method_23317(),
                        victim.method_23318() + 0.5, victim.method_23321(), 15, 0.1, 0.5, 0.1, 0.05);
            }
        }

        // Runs whether or not anything was hit: method_7583(8.0F) on the food data and the 60-tick
        // cooldown.
        if (livingEntity instanceof class_1657 player) {
            player.method_7344().method_7583(8.0F);
            player.method_7357().method_7906(this, IAIDO_COOLDOWN_TICKS);
        }

        if (livingEntity instanceof class_3222 serverPlayer) {
            // Refresh the idle timer so this iaido slash counts as player activity.
            serverPlayer.method_7350();
            // Notify the dasher's own client of the slash.
            ServerPlayNetworking.send(serverPlayer, new IaidoSlashPacket(true, true));
        }

        // Cleared last, so every step above still sees the iaido mode.
        BladeGuardHelper.clearMode(stack);
    }

    public int method_7837() {
        return method_8022().method_8026();
    }

    public boolean method_7870(class_1799 stack) {
        return true;
    }

    @Override
    public float method_58404(class_1799 stack, class_2680 state) {
        // Only field_10343 gets the fixed 100.0F; every other state uses the super value.
        if (state.method_27852(class_2246.field_10343)) {
            return 100.0F;
        }
        return super.method_58404(stack, state);
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 level, class_2680 state, class_2338 pos, class_1309 miner) {
        // On the server, field_10343 returns true without calling super, so whatever super does
        // for mined blocks is skipped for that state.
        if (!level.field_9236 && state.method_27852(class_2246.field_10343)) {
            return true;
        }
        return super.method_7879(stack, level, state, pos, miner);
    }

    /**
     * Scans mobs within 16 of the victim and calms only those angry at the attacker that are not
     * in the pre-slash set. Anger counts through method_5968 or a class_5418 field_22333 memory.
     * It clears their targets, anger state and three brain memories, and leaves mobs that are not
     * angry at the attacker untouched.
     */
    private static void suppressNearbyAggro(class_3218 level, class_1309 victim, class_1309 attacker,
            Set<UUID> alreadyAngry) {
        class_238 area = victim.method_5829().method_1014(16.0);
        for (class_1308 mob : level.method_18467(class_1308.class, area)) {
            if (alreadyAngry.contains(mob.method_5667())) continue;
            boolean angryAtAttacker = mob.method_5968() == attacker;
            if (!angryAtAttacker && mob instanceof class_5418) {
                Optional<UUID> angryAt = mob.method_18868()
                        .method_18904(class_4140.field_22333);
                angryAtAttacker = angryAt.isPresent() && angryAt.get().equals(attacker.method_5667());
            }
            if (!angryAtAttacker) continue;
            // Both method_5980 and method_6015 are cleared, so the mob keeps no attacker reference
            // through either.
            mob.method_5980(null);
            mob.method_6015(null);
            if (mob instanceof class_5354 angerable) {
                angerable.method_29922();
                angerable.method_29513(null);
            }
            // For class_5418 the memories field_22333, field_22355 and field_30243 are erased,
            // since these mobs also track anger through their brain.
            if (mob instanceof class_5418) {
                mob.method_18868().method_18875(
                        class_4140.field_22333);
                mob.method_18868().method_18875(
                        class_4140.field_22355);
                mob.method_18868().method_18875(
                        class_4140.field_30243);
            }
        }
    }

    private static void forceMove(class_1309 entity, class_243 destination) {
        // Trail start and old velocity are captured before the move, so the trail begins at the
        // pre-dash waist height.
        class_243 startPos = entity.method_19538().method_1031(0.0, entity.method_17682() * 0.5, 0.0);
        class_243 oldVelocity = entity.method_18798();
        // method_5848 runs before the position is set, and the velocity is computed afterwards
        // from the new state.
        entity.method_5848();
        entity.method_5859(destination.field_1352, destination.field_1351, destination.field_1350);
        // The post-dash velocity is computed by hand.
        class_243 look = entity.method_5720();
        class_243 finalVelocity;
        if (!entity.method_6128() && !entity.method_5681() && !entity.method_5799()) {
            // Not gliding, swimming or in water: small impulse along look, damping upward dashes' fall.
            double upFactor = Math.max(0.0, look.field_1351);
            if (upFactor > 0.0) {
                entity.field_6017 *= (float) (1.0 - upFactor);
            }
            class_243 dashImpulse = look.method_1021(0.5);
            finalVelocity = oldVelocity.method_1019(dashImpulse);
            // A still-falling velocity is damped by the same factor. For example, y -0.5 with
            // upFactor 0.6 becomes -0.2.
            if (upFactor > 0.0 && finalVelocity.field_1351 < 0.0) {
                double newY = finalVelocity.field_1351 * (1.0 - upFactor);
                finalVelocity = new class_243(finalVelocity.field_1352, newY, finalVelocity.field_1350);
            }
        } else {
            // Gliding, swimming or in water: launch.
            double oldSpeed = oldVelocity.method_1033();
            double burstPower = 1.2; // scale look-direction impulse
            double yBonusFactor = 0.5; // additional up-bias coupled to look.y
            class_243 boost = look.method_1021(burstPower);
            if (look.field_1351 > 0.0) {
                // Looking straight up gives a boost y of 1.2 + 0.5 = 1.7.
                boost = boost.method_1031(0.0, look.field_1351 * yBonusFactor, 0.0);
            }
            class_243 potentialVelocity = oldVelocity.method_1019(boost);
            double newSpeed = potentialVelocity.method_1033();
            double maxIaiSpeed = 2.2; // speed cap for the burst
            // Speed above 2.2 is capped. If the old speed was already at or above 2.2, the boost
            // is dropped and the old velocity kept. Otherwise the combined vector is rescaled to
            // exactly 2.2; for example, old speed 1.5 with combined 2.8 becomes the same direction
            // at 2.2.
            if (newSpeed > maxIaiSpeed) {
                if (oldSpeed >= maxIaiSpeed) {
                    finalVelocity = oldVelocity;
                } else {
                    finalVelocity = potentialVelocity.method_1029().method_1021(maxIaiSpeed);
                }
            } else {
                finalVelocity = potentialVelocity;
            }
        }

        // Trail direction runs from the pre-dash waist to the destination's feet position.
        // Particles fall every 1.5 blocks, so a 4-block path gives d = 0, 1.5 and 3.0, three
        // particles.
        if (!entity.method_37908().field_9236 && entity.method_37908() instanceof class_3218 serverLevel) {
            class_243 path = destination.method_1020(startPos);
            double teleportDistance = path.method_1033();
            class_243 direction = path.method_1029();
            // Only in the method_6128, method_5681 or method_5799 states is the trail extended, by
            // 2.5 times the final speed. These are checked after the move.
            double bonus = (entity.method_6128() || entity.method_5681() || entity.method_5799())
                    ? finalVelocity.method_1033() * 2.5
                    : 0.0;
            double totalDrawDistance = teleportDistance + bonus;

            // Particle spawning is passed as a task to method_40000 of the server rather than run
            // inline.
            serverLevel.method_8503().method_40000(() -> {
                for (double d = 0; d < totalDrawDistance; d += 1.5) {
                    class_243 pos = startPos.method_1019(direction.method_1021(d));
                    serverLevel.method_14199(class_2398.field_38908,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            1, 0.0, 0.0, 0.0, 0.0);
                }
            });
        }

        entity.method_18799(finalVelocity);
        entity.field_6037 = true;
    }

    /**
     * Walks the path in 0.25-block steps and keeps the last step whose box passes method_8587. A
     * false result ends the sweep. The final full-size box then decides whether resolveCollision
     * must adjust the position.
     */
    private static class_243 findSafeDashDestination(class_3218 level, class_1309 entity, class_243 from, class_243 to) {
        double hw = entity.method_17681() / 2.0;
        double h = entity.method_17682();
        class_243 dir = to.method_1020(from);
        double totalDist = dir.method_1033();

        // A path shorter than 0.0001 returns the start unchanged.
        if (totalDist < 0.0001) return from;

        class_243 step = dir.method_1029().method_1021(0.25);

        // The stepping box is narrowed and shortened. With half-width 0.3 and height 1.8 it
        // becomes half-width 0.2 and height 1.0, spanning 0.4 to 1.4 above the feet. Low steps and
        // ceilings outside that band are left to the final full check.
        double checkHw = Math.max(0.2, hw - 0.1);
        double checkH = Math.min(h, 1.0);
        double checkYOffset = (h - checkH) * 0.5;

        class_243 safePos = from;
        // For totalDist 4.0, steps is 17, and the loop breaks at i = 16 since 4.0 reaches the end.
        // For 3.9, steps is 16, and i = 16 uses the exact end point because 4.0 overshoots.
        int steps = (int) (totalDist / 0.25) + 1;
        class_243 prev = safePos;

        for (int i = 1; i <= steps; i++) {
            class_243 candidate = (i * 0.25 > totalDist) ? to : from.method_1019(step.method_1021(i));

            class_238 moveBox = new class_238(candidate.field_1352 - checkHw, candidate.field_1351 + checkYOffset,
                    candidate.field_1350 - checkHw, candidate.field_1352 + checkHw,
                    candidate.field_1351 + checkYOffset + checkH, candidate.field_1350 + checkHw);

            if (!level.method_8587(entity, moveBox))
                break;

            class_238 prevFull = new class_238(prev.field_1352 - hw, prev.field_1351, prev.field_1350 - hw,
                    prev.field_1352 + hw, prev.field_1351 + h, prev.field_1350 + hw);
            class_238 currFull = new class_238(candidate.field_1352 - hw, candidate.field_1351,
                    candidate.field_1350 - hw, candidate.field_1352 + hw, candidate.field_1351 + h,
                    candidate.field_1350 + hw);
            // The union of the previous and current full boxes is cut to the same vertical band at
            // the mean height, so a corner between two clear steps still stops the sweep.
            class_238 swept = prevFull.method_991(currFull);

            double yMid = (candidate.field_1351 + prev.field_1351) * 0.5;
            swept = new class_238(swept.field_1323, yMid + checkYOffset, swept.field_1321, swept.field_1320,
                    yMid + checkYOffset + checkH, swept.field_1324);

            if (!level.method_8587(entity, swept))
                break;

            safePos = candidate;
            prev = candidate;
            if (i * 0.25 >= totalDist)
                break;
        }

        // If the sweep stopped at the first step, safePos is still the start and this box is
        // checked at the original position.
        class_238 fullBox = new class_238(safePos.field_1352 - hw, safePos.field_1351, safePos.field_1350 - hw,
                safePos.field_1352 + hw, safePos.field_1351 + h, safePos.field_1350 + hw);
        if (!level.method_8587(entity, fullBox)) {
            return resolveCollision(level, entity, safePos, hw, h);
        }

        return safePos;
    }

    /**
     * Tries offsets of 0.05 up to 1.0 in a fixed order: at each distance up then down, and only
     * after every vertical offset fails, +x then -x, then +z then -z. The first free box wins, so
     * a free spot 0.3 up is returned before any horizontal offset is tried.
     */
    private static class_243 resolveCollision(class_3218 level, class_1309 entity, class_243 pos, double hw, double h) {
        class_238 box = new class_238(pos.field_1352 - hw, pos.field_1351, pos.field_1350 - hw, pos.field_1352 + hw,
                pos.field_1351 + h, pos.field_1350 + hw);
        if (level.method_8587(entity, box)) return pos;

        double maxPush = 1.0;
        double step = 0.05;

        for (double dy = step; dy <= maxPush; dy += step) {
            class_243 up = pos.method_1031(0, dy, 0);
            class_238 upBox = box.method_989(0, dy, 0);
            if (level.method_8587(entity, upBox))
                return up;

            class_243 down = pos.method_1031(0, -dy, 0);
            class_238 downBox = box.method_989(0, -dy, 0);
            if (level.method_8587(entity, downBox))
                return down;
        }

        for (double dx = step; dx <= maxPush; dx += step) {
            class_243 px = pos.method_1031(dx, 0, 0);
            class_238 pxBox = box.method_989(dx, 0, 0);
            if (level.method_8587(entity, pxBox))
                return px;

            class_243 nx = pos.method_1031(-dx, 0, 0);
            class_238 nxBox = box.method_989(-dx, 0, 0);
            if (level.method_8587(entity, nxBox))
                return nx;
        }

        for (double dz = step; dz <= maxPush; dz += step) {
            class_243 pz = pos.method_1031(0, 0, dz);
            class_238 pzBox = box.method_989(0, 0, dz);
            if (level.method_8587(entity, pzBox))
                return pz;

            class_243 nz = pos.method_1031(0, 0, -dz);
            class_238 nzBox = box.method_989(0, 0, -dz);
            if (level.method_8587(entity, nzBox))
                return nz;
        }

        // Called before forceMove, so this is the pre-dash position and the wielder stays in
        // place.
        return entity.method_19538(); // abort dash
    }

    private static void broadcastIaidoState(class_1309 entity, int stateCode, boolean airborne) {
        // Only broadcast from the server side.
        if (!(entity.method_37908() instanceof class_3218 serverLevel)) return;
        // Only player dashers are broadcast; other entities are a no-op.
        if (!(entity instanceof class_3222 serverPlayer)) return;
        UUID uuid = serverPlayer.method_5667();
        // The packet carries the dasher's UUID, so receivers can tell which player the state code
        // and airborne flag belong to.
        IaidoStatePacket packet = new IaidoStatePacket(uuid, stateCode, airborne);
        // Send to every player tracking the dasher, then to the dasher themselves.
        for (class_3222 target : PlayerLookup.tracking(serverPlayer)) {
            ServerPlayNetworking.send(target, packet);
        }
        ServerPlayNetworking.send(serverPlayer, packet);
    }

}
