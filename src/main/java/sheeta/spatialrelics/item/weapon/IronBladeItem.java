/*
 * A class_1829 weapon that adds a reach modifier, a hold-to-guard use action managed through
 * BladeGuardHelper, and a wide sweep that damages extra nearby entities after each hit. Guard mode
 * is set when main-hand use starts, cleared on release, and also cleared from the inventory tick
 * via clearIfNotUsing. The sweep reads FULL_STRENGTH_ATTACK, which nothing here sets; it starts
 * false on every thread, so players get no sweep unless other code sets it to true before the hit.
 */
package sheeta.spatialrelics.item.weapon;

import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.BladeGuardHelper;

public class IronBladeItem extends net.minecraft.class_1829 {
    // The attack resets the cooldown before the post-hit hook runs, so its strength is taken when the attack starts.
    public static final ThreadLocal<Boolean> FULL_STRENGTH_ATTACK = ThreadLocal.withInitial(() -> false);

    public IronBladeItem(net.minecraft.class_1832 tier, net.minecraft.class_1792.class_1793 properties) {
        super(tier, properties);
    }

    /**
     * Copies every entry from the method_57394 base built for tier field_8923 with values 3 and
     * -2.7F, then adds a 1.0 modifier with id spatialrelics:iron_blade_reach on field_47759, using
     * operation field_6328 and slot group field_49217.
     */
    public static net.minecraft.class_9285 createBladeAttributes() {
        net.minecraft.class_9285 base = net.minecraft.class_1829.method_57394(
            net.minecraft.class_1834.field_8923,
            3,
            -2.7F
        );

        net.minecraft.class_9285.class_9286 builder = net.minecraft.class_9285.method_57480();
        for (net.minecraft.class_9285.class_9287 entry : base.comp_2393()) {
            builder.method_57487(entry.comp_2395(), entry.comp_2396(), entry.comp_2397());
        }

        builder.method_57487(
            net.minecraft.class_5134.field_47759,
            new net.minecraft.class_1322(
                net.minecraft.class_2960.method_60655("spatialrelics", "iron_blade_reach"),
                1.0,
                net.minecraft.class_1322.class_1323.field_6328
            ),
            net.minecraft.class_9274.field_49217
        );

        return builder.method_57486();
    }

    public int method_7837() {
        // Takes its value from the tier's method_8026 instead of a fixed number.
        return this.method_8022().method_8026();
    }

    @Override
    public net.minecraft.class_1271<net.minecraft.class_1799> method_7836(
        net.minecraft.class_1937 level,
        net.minecraft.class_1657 player,
        net.minecraft.class_1268 usedHand
    ) {
        // Only the field_5808 hand can enter guard mode; use from any other hand passes.
        if (usedHand != net.minecraft.class_1268.field_5808) {
            return net.minecraft.class_1271.method_22430(player.method_5998(usedHand));
        }

        net.minecraft.class_1799 stack = player.method_5998(usedHand);
        net.minecraft.class_1799 offhand = player.method_6079();
        // If the off hand holds a class_1819 or ECHOING_SHIELD, use passes without setting guard
        // mode.
        if ((offhand.method_7909() instanceof net.minecraft.class_1819 || offhand.method_31574(ModItems.ECHOING_SHIELD))) {
            return net.minecraft.class_1271.method_22430(stack);
        }

        BladeGuardHelper.setGuardMode(stack);
        // method_5728(false) is called only when both method_6128 and method_5799 are false.
        if (!player.method_6128() && !player.method_5799()) {
            player.method_5728(false);
        }

        // Use continues for up to method_7881's 72000 ticks with use action field_8952, until
        // method_7840 clears the mode.
        player.method_6019(usedHand);
        return net.minecraft.class_1271.method_22428(stack);
    }

    public int method_7881(net.minecraft.class_1799 stack, net.minecraft.class_1309 livingEntity) {
        return 72000;
    }

    public net.minecraft.class_1839 method_7853(net.minecraft.class_1799 stack) {
        return net.minecraft.class_1839.field_8952;
    }

    @Override
    public void method_7840(net.minecraft.class_1799 stack, net.minecraft.class_1937 level, net.minecraft.class_1309 livingEntity, int timeCharged) {
        // The mode is cleared before super runs, so the parent sees the stack without guard mode.
        BladeGuardHelper.clearMode(stack);
        super.method_7840(stack, level, livingEntity, timeCharged);
    }

    @Override
    public void method_7888(
        net.minecraft.class_1799 stack,
        net.minecraft.class_1937 level,
        net.minecraft.class_1297 entity,
        int slotId,
        boolean isSelected
    ) {
        super.method_7888(stack, level, entity, slotId, isSelected);
        if (entity instanceof net.minecraft.class_1309 livingEntity) {
            BladeGuardHelper.clearIfNotUsing(livingEntity, stack, isSelected);
        }
    }

    @Override
    public boolean method_7870(net.minecraft.class_1799 stack) {
        return true;
    }

    @Override
    public void method_59978(net.minecraft.class_1799 stack, net.minecraft.class_1309 target, net.minecraft.class_1309 attacker) {
        // The parent's post-hit handling runs first, then the extra sweep.
        super.method_59978(stack, target, attacker);
        applyWideSweep(attacker, target);
    }

    /**
     * Runs only on the server, and for players only when method_7261(0.5F) was at least 0.9 as the attack began.
     */
    private static void applyWideSweep(net.minecraft.class_1309 attacker, net.minecraft.class_1309 primaryTarget) {
        net.minecraft.class_1937 level = attacker.method_37908();
        if (!(level instanceof net.minecraft.class_3218 serverLevel)) {
            return;
        }

        if (attacker instanceof net.minecraft.class_1657 && !FULL_STRENGTH_ATTACK.get()) {
            return;
        }

        double range = 3.5;
        double arcHalfAngleDeg = 100.0;
        // A half-angle of 100 degrees gives minDot = cos(100°) ≈ -0.174. The arc therefore covers
        // 200 degrees: an entity directly to the side (dot 0) is hit, while one 120 degrees off
        // (dot -0.5) is skipped.
        double minDot = Math.cos(Math.toRadians(arcHalfAngleDeg));

        net.minecraft.class_243 look = attacker.method_5720();
        net.minecraft.class_243 forward = new net.minecraft.class_243(look.field_1352, 0.0, look.field_1350);
        // A look straight up or down leaves almost no horizontal direction, so no sweep is
        // attempted.
        if (forward.method_1027() < 0.0001) {
            return;
        }
        forward = forward.method_1029();

        // The search box reaches 3.5 horizontally and 1.5 vertically. Its corners lie beyond
        // range, so the horizontal distance check below trims them, and dead entities, the
        // attacker and the primary target are excluded.
        java.util.List<net.minecraft.class_1309> targets = serverLevel.method_8390(
            net.minecraft.class_1309.class,
            attacker.method_5829().method_1009(range, 1.5, range),
            candidate -> candidate.method_5805() && candidate != attacker && candidate != primaryTarget
        );

        // Every extra target takes the attacker's full field_23721 value, read once and not scaled
        // by distance or angle.
        float sweepDamage = (float) attacker.method_45325(net.minecraft.class_5134.field_23721);
        for (net.minecraft.class_1309 other : targets) {
            net.minecraft.class_243 to = other.method_19538().method_1020(attacker.method_19538());
            net.minecraft.class_243 horiz = new net.minecraft.class_243(to.field_1352, 0.0, to.field_1350);
            // Distance is measured between method_19538 positions, not bounding boxes, and an
            // entity standing at the same horizontal point is skipped because it has no direction.
            if (horiz.method_1027() < 0.0001 || horiz.method_1033() > range) {
                continue;
            }
            double dot = forward.method_1026(horiz.method_1029());
            if (dot < minDot) {
                continue;
            }

            other.method_5643(attacker.method_48923().method_48812(attacker), sweepDamage);
        }

    }
}
