/*
 * Defines a shield that stores an "echo" charge (0 to 50) on its stack, filled by the damage it
 * blocks, and releases it as a forward shockwave. The AFTER_DAMAGE listener adds charge on blocked
 * hits, wears the shield on heavy ones, and fires the shockwave before a hit that would break it.
 * tryFireShockwave is the manual release: it applies a resistance pulse, emits the wave and clears
 * the charge. emitShockwave scales its sound, rings, range, damage and knockback by the charge
 * ratio and applies them to living entities in a cone ahead of the user.
 */
package sheeta.spatialrelics.item.shield;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1819;
import net.minecraft.class_1836;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class EchoingShieldItem extends class_1819 {

    private static final String KEY_CHARGE = "sr_echo_charge";
    private static final float MAX_CHARGE = 50.0F;

    public EchoingShieldItem(class_1792.class_1793 settings) {
        super(settings.method_7895(672));
    }

    public static void registerEvents() {
        // Only hits that were blocked by a player holding this shield as the active stack add
        // charge.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (!blocked || !(entity instanceof class_1657 player)) {
                return;
            }

            class_1799 activeStack = entity.method_6030();
            if (!(activeStack.method_7909() instanceof EchoingShieldItem)) {
                return;
            }

            float currentCharge = getCharge(activeStack);
            // Example: charge 45 plus a hit of 8 is capped at 50.
            float incoming = Math.max(baseDamageTaken, damageTaken);
            float newCharge = Math.min(MAX_CHARGE, currentCharge + incoming);
            setCharge(activeStack, newCharge);

            if (baseDamageTaken >= 3.0F) {
                // Only hits of at least 3 wear the shield, by 1 plus the floor of the base damage:
                // 3.0 costs 4 points and 7.5 costs 8.
                int durabilityDamage = 1 + class_3532.method_15375(baseDamageTaken);
                // If this hit will break the shield, the stored charge is released first, because
                // the stack and its charge are lost once it breaks; a shield that survives the
                // wear keeps no released charge.
                if (activeStack.method_7919() + durabilityDamage >= activeStack.method_7936()) {
                    if (newCharge > 0.0F && entity.method_37908() instanceof class_3218 sw) {
                        emitShockwave(sw, player, newCharge);
                        clearCharge(activeStack);
                    }
                }
                activeStack.method_7970(durabilityDamage, entity, class_1309.method_56079(entity.method_6058()));
            }
        });
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, java.util.List<class_2561> tooltip, class_1836 type) {
        float charge = getCharge(stack);
        if (charge <= 0.0F) {
            super.method_7851(stack, context, tooltip, type);
            return;
        }

        // A full charge uses field_1065 and any partial charge uses field_1075; the line reads
        // like ": 12.5 / 50.0" and is placed before the lines added by super.
        class_124 color = charge >= MAX_CHARGE ? class_124.field_1065 : class_124.field_1075;
        tooltip.add(class_2561.method_43471("tooltip.spatialrelics.charge")
                .method_10852(class_2561.method_43470(String.format(": %.1f / %.1f", charge, MAX_CHARGE)))
                .method_27692(color));

        super.method_7851(stack, context, tooltip, type);
    }

    /**
     * The protection is applied before the wave and the charge is cleared last; an empty shield
     * does nothing.
     */
    public static void tryFireShockwave(class_3218 serverLevel, class_1309 user, class_1799 stack) {
        float charge = getCharge(stack);
        if (charge <= 0.0F) return;
        
        protectUserDuringBlast(serverLevel, user, charge);
        emitShockwave(serverLevel, user, charge);
        clearCharge(stack);
    }

    private static void protectUserDuringBlast(class_3218 level, class_1309 user, float charge) {
        // Short Resistance pulse while the shockwave goes off
        user.method_6092(new class_1293(class_1294.field_5907, 10, 4, false, false));
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return ingredient.method_31574(class_1802.field_38746);
    }

    public static float getCharge(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            return 0.0F;
        }
        // A negative stored value reads as 0, and a stack without the component has no charge.
        return Math.max(0.0F, component.method_57463().method_10583(KEY_CHARGE));
    }

    private static void setCharge(class_1799 stack, float charge) {
        class_9279 nbtComponent = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = nbtComponent.method_57461();
        // Every write is clamped to the 0 to 50 range, whatever the caller passes.
        tag.method_10548(KEY_CHARGE, Math.max(0.0F, Math.min(MAX_CHARGE, charge)));
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    private static void clearCharge(class_1799 stack) {
        class_9279 nbtComponent = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = nbtComponent.method_57461();
        tag.method_10551(KEY_CHARGE);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    private static void emitShockwave(class_3218 serverLevel, class_1309 user, float charge) {
        // Worked example with charge 30: ratio is 0.6, volumeBase 1.06 and pitch 0.96. Because
        // ratio is at least 0.5, the second sound is used, at volume 0.2 + 0.1 * 1.6 = 0.36.
        float ratio = Math.max(0.0F, Math.min(1.0F, charge / MAX_CHARGE));
        float volumeBase = 0.4F + ratio * 1.1F;
        float pitch = 1.2F - ratio * 0.4F;

        // The wave starts 1.5 blocks ahead of the eye along the look direction.
        class_243 center = user.method_33571().method_1019(user.method_5720().method_1029().method_1021(1.5));

        if (ratio < 0.5F) {
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_47195, class_3419.field_15248,
                    volumeBase, pitch);
        } else {
            float wardenVol = 0.2F + (ratio - 0.5F) * 1.6F;
            serverLevel.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_38830, class_3419.field_15248,
                    wardenVol, pitch);
        }

        // With ratio 0.6 this gives 3 rings spaced 0.88 apart, and a range of 6.0 below.
        int rings = (int) (1.0F + ratio * 4.0F);
        float spacing = 0.4F + ratio * 0.8F;

        for (int i = 0; i < rings; i++) {
            class_243 ringPos = center.method_1019(user.method_5720().method_1029().method_1021(i * spacing));
            serverLevel.method_14199(class_2398.field_38908, ringPos.field_1352, ringPos.field_1351, ringPos.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        float range = 3.0F + 5.0F * ratio;

        class_243 eyePos = user.method_33571();
        class_243 lookVec = user.method_5720().method_1029();
        class_238 area = user.method_5829().method_1014(range);

        // The box inflated by range only narrows the search; the distance test then trims it to a
        // sphere, and the user is excluded.
        List<class_1309> targets = serverLevel.method_8390(class_1309.class, area,
                e -> e.method_5805() && e != user && e.method_5739(user) <= range);

        // Filter by conic/cylindrical sieve
        float startWidth = 1.5f;
        java.util.List<class_1309> validTargets = new java.util.ArrayList<>();

        for (class_1309 target : targets) {
            // Each target is measured from half of its method_5751 above its position, split into
            // a forward distance along the look vector and a lateral distance off it.
            class_243 targetPos = target.method_19538().method_1031(0, target.method_5751() * 0.5, 0);
            class_243 relativePos = targetPos.method_1020(eyePos);
            double forwardDist = relativePos.method_1026(lookVec);

            if (forwardDist < 0 || forwardDist > range) {
                continue; // Behind user or past max range
            }

            class_243 lateralVec = relativePos.method_1020(lookVec.method_1021(forwardDist));
            double lateralDist = lateralVec.method_1033();

            // Threshold widens with distance
            double thresholdAtDist = Math.max(startWidth, forwardDist * 0.4);

            if (lateralDist <= thresholdAtDist) {
                validTargets.add(target);
            }
        }

        if (validTargets.isEmpty()) {
            return;
        }

        // Damage pool divided by the square root of the target count
        float damagePerEnemy = charge / (float) Math.sqrt(validTargets.size());

        for (class_1309 target : validTargets) {
            double distance = target.method_19538().method_1022(eyePos);
            // Distance here runs from the target's position to the user's eye, and the scale never
            // drops below 0.5: at 3 blocks with range 6 the 15 above becomes 7.5.
            float distanceScale = (float) Math.max(0.5D, 1.0D - (distance / range));
            float finalDamage = damagePerEnemy * distanceScale;

            target.method_5643(user.method_48923().method_48821(user), finalDamage);

            // With ratio 0.6 and scale 0.5, horizontal strength is 1.35 along the look direction
            // and the upward component is 0.44.
            float kbStrength = (1.5F + 2.0F * ratio) * distanceScale;
            target.method_18800(lookVec.field_1352 * kbStrength, 0.2 + 0.4 * ratio, lookVec.field_1350 * kbStrength);
            target.field_6037 = true;
        }
    }
}
