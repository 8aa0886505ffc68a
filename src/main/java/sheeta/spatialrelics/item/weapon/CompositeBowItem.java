/*
 * A class_1753 subclass that replaces release handling with its own charge curve, ammo-saving
 * rules and fanned multi-projectile spread. It also keeps exclusive "TranspositionLoaded" and
 * "SpectralLoaded" flags in the bow's field_49628 compound to record which ammo method_18808
 * currently selects. method_7836 sets those flags on the server and then defers to super.
 * method_7840 turns the elapsed ticks into a charge with getPowerForTime, builds the projectile
 * list with method_57390 and fires it through the overridden method_57393. cycleArrowSlots rotates
 * the arrow-tagged stacks across their inventory slots and then refreshes the same flags.
 */
package sheeta.spatialrelics.item.weapon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import sheeta.spatialrelics.item.ModItems;

public class CompositeBowItem extends net.minecraft.class_1753 {
    public CompositeBowItem(net.minecraft.class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7840(net.minecraft.class_1799 stack, net.minecraft.class_1937 level, net.minecraft.class_1309 livingEntity, int timeCharged) {
        if (livingEntity instanceof net.minecraft.class_1657 player) {
            // No projectile from method_18808 means nothing is fired, no sound is played and no
            // stat is recorded.
            net.minecraft.class_1799 projectileStack = player.method_18808(stack);
            if (projectileStack.method_7960()) {
                return;
            }

            // Elapsed ticks are the maximum use time minus the remaining ticks passed in.
            int useTime = this.method_7881(stack, livingEntity) - timeCharged;
            float charge = getPowerForTime(useTime);
            // Working through getPowerForTime, 3 ticks gives about 0.081 and returns here, while 4
            // ticks gives about 0.111 and fires, so a shot needs at least 4 ticks of drawing.
            if (charge < 0.1) {
                return;
            }

            int infinityLevel = net.minecraft.class_1890.method_8225(level.method_30349().method_46762(net.minecraft.class_7924.field_41265).method_46747(net.minecraft.class_1893.field_9125), stack);
            boolean shouldConsume = true;
            // Only when method_56992 is true or the bow has a positive field_9125 level:
            // field_8236 and TRANSPOSITION_ARROW are consumed only when the random float is at
            // least 0.5, and field_8107 is never consumed. Other projectiles, and every projectile
            // without either condition, are consumed.
            if (player.method_56992() || infinityLevel > 0) {
                if (projectileStack.method_31574(net.minecraft.class_1802.field_8236) || projectileStack.method_31574(ModItems.TRANSPOSITION_ARROW)) {
                    shouldConsume = level.method_8409().method_43057() >= 0.5F;
                } else if (projectileStack.method_31574(net.minecraft.class_1802.field_8107)) {
                    shouldConsume = false;
                }
            }

            List<net.minecraft.class_1799> list;
            if (!shouldConsume) {
                // When not consuming, method_57390 is given the one-count stack from method_46651
                // instead of projectileStack itself.
                net.minecraft.class_1799 mockAmmo = projectileStack.method_46651(1);
                list = this.method_57390(stack, mockAmmo, player);
            } else {
                list = this.method_57390(stack, projectileStack, player);
            }

            if (level instanceof net.minecraft.class_3218 serverLevel && !list.isEmpty()) {
                // Firing happens only on a class_3218 level. Velocity is charge times 6, so 3.0 at
                // half charge, inaccuracy is fixed at 0.5, and crit is set only at exactly full
                // charge; method_7322 then receives charge times 4.
                this.method_57393(serverLevel, player, player.method_6058(), stack, list, charge * 6.0F, 0.5F, charge == 1.0F, null);
                player.method_7322(charge * 4.0F);
            }

            // Example: with a random value of 0.5 at full charge, 1/1.4 - 0.5 + 0.5 gives about
            // 0.714. At charge 0.1 with a random value near 1 the formula gives about 0.175, which
            // the floor below raises to 0.4.
            float lowPitch = 1.0F / (level.method_8409().method_43057() * 0.4F + 1.2F) - 0.5F + charge * 0.5F;
            lowPitch = Math.max(lowPitch, 0.4F);
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_14600, net.minecraft.class_3419.field_15248, 1.0F, lowPitch);
            player.method_7259(net.minecraft.class_3468.field_15372.method_14956(this));
        }
    }

    @Override
    public net.minecraft.class_1271<net.minecraft.class_1799> method_7836(net.minecraft.class_1937 level, net.minecraft.class_1657 player, net.minecraft.class_1268 hand) {
        net.minecraft.class_1799 bow = player.method_5998(hand);
        // Flags are written only when field_9236 is false; otherwise the method goes straight to
        // super.
        if (!level.field_9236) {
            net.minecraft.class_1799 arrow = player.method_18808(bow);
            bow.method_57368(
                net.minecraft.class_9334.field_49628,
                net.minecraft.class_9279.field_49302,
                data -> data.method_57451(tag -> {
                    // Both keys are removed before at most one is set, so a stale flag from
                    // earlier ammo never remains alongside the new one.
                    tag.method_10551("TranspositionLoaded");
                    tag.method_10551("SpectralLoaded");
                    if (arrow.method_31574(ModItems.TRANSPOSITION_ARROW)) {
                        tag.method_10556("TranspositionLoaded", true);
                    } else if (arrow.method_31574(net.minecraft.class_1802.field_8236)) {
                        tag.method_10556("SpectralLoaded", true);
                    }
                })
            );

            if (arrow.method_31574(ModItems.TRANSPOSITION_ARROW)) {
                bow.method_57368(
                    net.minecraft.class_9334.field_49628,
                    net.minecraft.class_9279.field_49302,
                    data -> data.method_57451(tag -> tag.method_10556("TranspositionLoaded", true))
                );
            } else if (arrow.method_31574(net.minecraft.class_1802.field_8236)) {
                bow.method_57368(
                    net.minecraft.class_9334.field_49628,
                    net.minecraft.class_9279.field_49302,
                    data -> data.method_57451(tag -> tag.method_10556("SpectralLoaded", true))
                );
            }
        }

        // Starting the draw itself is left to the parent's method_7836, whose result is returned.
        return super.method_7836(level, player, hand);
    }

    @Override
    protected void method_57393(
        net.minecraft.class_3218 serverLevel,
        net.minecraft.class_1309 livingEntity,
        net.minecraft.class_1268 interactionHand,
        net.minecraft.class_1799 itemStack,
        List<net.minecraft.class_1799> list,
        float velocity,
        float inaccuracy,
        boolean isCrit,
        @Nullable net.minecraft.class_1309 target
    ) {
        float baseSpread = net.minecraft.class_1890.method_60118(serverLevel, itemStack, livingEntity, 0.0F);
        // Angles fan out symmetrically within plus or minus baseSpread. With 3 stacks and
        // baseSpread 10, step is 10 and offset is 0, giving angles 0, -10 and 10. With 2 stacks,
        // step is 20 and offset is 10, giving 10 and -10. A single stack gets angle 0.
        float step = list.size() == 1 ? 0.0F : 2.0F * baseSpread / (list.size() - 1);
        float offset = (list.size() - 1) % 2 * step / 2.0F;
        float sign = 1.0F;

        for (int index = 0; index < list.size(); index++) {
            net.minecraft.class_1799 arrowStack = list.get(index);
            // Empty stacks are skipped without flipping sign, but index still advances, so a gap
            // changes the later angles.
            if (!arrowStack.method_7960()) {
                // (index + 1) / 2 uses integer division, so each magnitude is used twice, once on
                // each side.
                float angle = offset + sign * ((index + 1) / 2) * step;
                sign = -sign;
                net.minecraft.class_1676 projectile = this.method_57344(serverLevel, livingEntity, itemStack, arrowStack, isCrit);
                this.method_7763(livingEntity, projectile, index, velocity, inaccuracy, angle, target);
                serverLevel.method_8649(projectile);
                // The bow loses method_57345 durability per projectile. If it becomes empty, the
                // remaining stacks in the list are not fired.
                itemStack.method_7970(this.method_57345(arrowStack), livingEntity, net.minecraft.class_1309.method_56079(interactionHand));
                if (itemStack.method_7960()) {
                    return;
                }
            }
        }
    }

    /**
     * Rotates the arrow-tagged stacks among the slots they already occupy, moving stacks to the
     * front until one of a different item type comes first. The off-hand stack counts as the
     * front. Runs only when field_9236 is false.
     */
    public void cycleArrowSlots(net.minecraft.class_1657 player) {
        if (player.method_37908().field_9236) {
            return;
        }

        List<Integer> arrowSlots = new ArrayList<>();
        List<net.minecraft.class_1799> arrowStacks = new ArrayList<>();
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            net.minecraft.class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_31573(net.minecraft.class_3489.field_18317)) {
                // The off hand's arrows are fired before the others, so they are the front.
                int at = stack == player.method_6079() ? 0 : arrowSlots.size();
                arrowSlots.add(at, i);
                arrowStacks.add(at, stack.method_7972());
            }
        }

        // Fewer than two arrow stacks means there is nothing to rotate.
        if (arrowSlots.size() < 2) {
            return;
        }

        net.minecraft.class_1792 firstType = arrowStacks.get(0).method_7909();
        // Types are compared by method_7909 identity. If every stack is the same item, rotating
        // would change nothing visible, so the method returns without sound or message.
        boolean hasDifferentType = arrowStacks.stream().anyMatch(s -> s.method_7909() != firstType);
        if (!hasDifferentType) {
            return;
        }

        // Rotates left until the front stack's type differs from firstType. For example, [A, A, B,
        // C] becomes [A, B, C, A] and then [B, C, A, A], where it stops. The break is always
        // reached because a different type is known to exist.
        for (int i = 0; i < arrowStacks.size(); i++) {
            Collections.rotate(arrowStacks, -1);
            if (arrowStacks.get(0).method_7909() != firstType) {
                break;
            }
        }

        // arrowSlots keeps the collected slot order, so the j-th stack goes into the j-th arrow
        // slot.
        for (int j = 0; j < arrowSlots.size(); j++) {
            player.method_31548().method_5447(arrowSlots.get(j), arrowStacks.get(j));
        }

        net.minecraft.class_1799 bow = player.method_6047();
        // Flags are refreshed only when the main-hand item is this bow, using the same
        // remove-then-set logic as method_7836.
        if (bow.method_7909() == this) {
            // Re-sync loaded arrow tags
            net.minecraft.class_1799 nextArrow = player.method_18808(bow);
            bow.method_57368(
                net.minecraft.class_9334.field_49628,
                net.minecraft.class_9279.field_49302,
                data -> data.method_57451(tag -> {
                    tag.method_10551("TranspositionLoaded");
                    tag.method_10551("SpectralLoaded");
                    if (nextArrow.method_31574(ModItems.TRANSPOSITION_ARROW)) {
                        tag.method_10556("TranspositionLoaded", true);
                    } else if (nextArrow.method_31574(net.minecraft.class_1802.field_8236)) {
                        tag.method_10556("SpectralLoaded", true);
                    }
                })
            );
        }

        player.field_7498.method_7623();
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_34375, net.minecraft.class_3419.field_15248, 1.0F, 1.2F);
        // Uses the main-hand stack even when it is not this bow; the message is sent only when a
        // projectile is found, using that stack's method_7922 key.
        net.minecraft.class_1799 finalArrow = player.method_18808(bow);
        if (!finalArrow.method_7960()) {
            player.method_7353(net.minecraft.class_2561.method_43471(finalArrow.method_7922()), true);
        }
    }

    /**
     * Maps ticks to a value in [0, 1] via (p² + 2p) / 3 with p = ticks / 26. For example, 13 ticks
     * gives (0.25 + 1) / 3 ≈ 0.417, 26 ticks gives exactly 1, and anything longer is clamped to 1.
     */
    public static float getPowerForTime(int ticks) {
        float power = ticks / 26.0F;
        power = (power * power + power * 2.0F) / 3.0F;
        if (power > 1.0F) {
            power = 1.0F;
        }
        return power;
    }

    @Override
    public boolean method_7878(net.minecraft.class_1799 stack, net.minecraft.class_1799 ingredient) {
        // Only field_27022 is accepted as a repair ingredient.
        return ingredient.method_31574(net.minecraft.class_1802.field_27022);
    }

    @Override
    public int method_7837() {
        return 15;
    }
}
