/*
 * Lets an anchor item be linked to one block type by using it on such a block, storing the
 * dimension id, the user's position and the block's coordinates in the stack's custom data and
 * setting a tracker component beside them. registerEvents hooks four server events that share the
 * static countdown map and this stored link: a death veto that moves the dying entity to the
 * stored position and spends one anchor, an end-of-tick pass that keeps removing one effect from
 * rescued entities, a block-break hook that unlinks the breaker's anchors tied to that block, and
 * an after-death hook that pulls nearby item and orb entities to a killing player who carries an
 * anchor. Nothing here runs until registerEvents is called, and each call registers every hook
 * again.
 */
package sheeta.spatialrelics.item.utility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1679;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4208;
import net.minecraft.class_9279;
import net.minecraft.class_9291;
import net.minecraft.class_9334;

public class LodestoneAnchorItem extends class_1792 {

    /**
     * Number of end-of-tick passes that remove the effect after a rescue; with 20, the entry is
     * stored as 20, drops to 19 on the first pass and is removed on the twentieth pass when it
     * reaches 0, each pass removing the effect first.
     */
    private static final int RESCUE_WITHER_CLEAR_TICKS = 20;
    /**
     * The dim key holds a dimension id string, the sync keys hold the double position the entity
     * is moved to, and the lode keys hold the integer block coordinates that must still hold the
     * link block; hasValidDestination needs all seven.
     */
    private static final String KEY_DIM = "sr_anchor_dim";
    private static final String KEY_SYNC_X = "sr_anchor_sync_x";
    private static final String KEY_SYNC_Y = "sr_anchor_sync_y";
    private static final String KEY_SYNC_Z = "sr_anchor_sync_z";
    private static final String KEY_LODE_X = "sr_anchor_lode_x";
    private static final String KEY_LODE_Y = "sr_anchor_lode_y";
    private static final String KEY_LODE_Z = "sr_anchor_lode_z";

    // Remaining ticks during which wither is stripped from rescued entities
    private static final Map<UUID, Integer> RESCUED_WITHER_CLEAR = new HashMap<>();

    public LodestoneAnchorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static void registerEvents() {
        // The death goes ahead only when tryRescue fails; a successful rescue makes the callback
        // return false, which vetoes the death.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, damageAmount) -> !tryRescue(entity));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Skips the level scan entirely on ticks when no rescued entity is being tracked.
            if (RESCUED_WITHER_CLEAR.isEmpty()) return;

            // An explicit iterator is used so entries can be removed while looping without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<UUID, Integer>> iterator = RESCUED_WITHER_CLEAR.entrySet().iterator();
            while (iterator.hasNext()) {
                var entry = iterator.next();
                class_1309 rescued = null;
                // The map keeps only UUIDs, so each pass searches every server level and stops at
                // the first living-entity match, which still finds an entity that has changed
                // dimension since its rescue.
                for (class_3218 level : server.method_3738()) {
                    var entity = level.method_14190(entry.getKey());
                    if (entity instanceof class_1309 livingEntity) {
                        rescued = livingEntity;
                        break;
                    }
                }

                // An entry is dropped as soon as its entity cannot be found or either state check
                // on it fails, so the map does not keep entries for entities that no longer
                // qualify.
                if (rescued == null || rescued.method_31481() || !rescued.method_5805()) {
                    iterator.remove();
                    continue;
                }

                rescued.method_6016(class_1294.field_5920);

                int remaining = entry.getValue() - 1;
                if (remaining <= 0) {
                    iterator.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Only breaking the link block in a server level matters; the dimension id is built
            // the same way saveAnchor builds it, so the string comparison in clearIfLinkedTo can
            // match.
            if (!state.method_27852(class_2246.field_23261)) return;
            if (!(world instanceof class_3218)) return;

            String dimId = world.method_27983().method_29177().toString();
            // Scans the player's main inventory list and then every hand; an anchor seen twice is
            // harmless because the first clear removes the dim key and the second call returns
            // early.
            for (class_1799 stack : player.method_31548().field_7547) {
                clearIfLinkedTo(stack, dimId, pos);
            }
            for (class_1268 hand : class_1268.values()) {
                clearIfLinkedTo(player.method_5998(hand), dimId, pos);
            }
        });

        // Pulls the drops and experience of an entity killed this way to the killing player carrying an anchor
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Counts only deaths whose direct source entity is a class_1679 and whose attacker is
            // a server player.
            if (!(source.method_5526() instanceof class_1679)) return;

            var attacker = source.method_5529();
            if (!(attacker instanceof class_3222 player)) return;

            // The anchor may sit in the main list, in the second list field_7544 or in a trinket
            // slot; findEquippedAnchor is called with allowsUnsynced true, so even an unlinked
            // anchor qualifies here.
            boolean inMainInv = player.method_31548().field_7547.stream().anyMatch(s -> s.method_7909() instanceof LodestoneAnchorItem);
            boolean inOffhand = player.method_31548().field_7544.stream().anyMatch(s -> s.method_7909() instanceof LodestoneAnchorItem);
            class_1799 trinketStack = findEquippedAnchor(player, true);
            boolean inTrinkets = !trinketStack.method_7960();
            if (!inMainInv && !inOffhand && !inTrinkets) return;

            var world = entity.method_37908();
            if (!(world instanceof class_3218 serverLevel)) return;

            var deathPos = entity.method_19538();
            entity.method_5667();

            // The pull is queued as a task on the server executor instead of running inside the
            // death callback, so the search below happens after the callback has returned.
            serverLevel.method_8503().execute(() -> {
                // Destination is one block above the player's position as it is when the task
                // runs, not at the moment of death.
                var destination = player.method_19538().method_1031(0.0, 1.0, 0.0);
                // Takes every non-removed item entity in the dead entity's box grown by 1 on each
                // side, which can include items that did not come from this death.
                var drops = serverLevel.method_8390(
                        class_1542.class,
                        entity.method_5829().method_1014(1.0),
                        item -> !item.method_31481()
                );
                for (class_1542 item : drops) {
                    item.method_5859(destination.field_1352, destination.field_1351, destination.field_1350);
                    item.method_18799(class_243.field_1353);
                    item.method_6975();
                    // Particles are emitted once per moved item at the death position, so three
                    // items give 30 particles.
                    serverLevel.method_14199(class_2398.field_29644, deathPos.field_1352, deathPos.field_1351 + 1.0, deathPos.field_1350, 10, 0.8, 0.8, 0.8, 0.01);
                }

                var orbs = serverLevel.method_18467(class_1303.class, entity.method_5829().method_1014(1.0));
                for (class_1303 orb : orbs) {
                    orb.method_5859(destination.field_1352, destination.field_1351, destination.field_1350);
                }

                // The sound and the burst at the destination play only when at least one item or
                // orb was moved.
                if (!drops.isEmpty() || !orbs.isEmpty()) {
                    serverLevel.method_43128(null, destination.field_1352, destination.field_1351, destination.field_1350,
                            class_3417.field_26980, class_3419.field_15248, 3.0f, 1.0f);
                    serverLevel.method_14199(class_2398.field_29644, destination.field_1352, destination.field_1351, destination.field_1350, 20, 0.8, 0.8, 0.8, 0.01);
                }
            });
        });
    }

    /**
     * Unlinks only when the dimension and all three block coordinates match; the custom data is
     * replaced with an empty compound, so hasValidDestination fails and the tooltip shows
     * unsynced, and the tracker component is removed.
     */
    private static void clearIfLinkedTo(class_1799 stack, String dimId, class_2338 pos) {
        if (!(stack.method_7909() instanceof LodestoneAnchorItem)) return;
        var customData = stack.method_57824(class_9334.field_49628);
        if (customData == null) return;
        var nbt = customData.method_57463();
        if (!nbt.method_10545(KEY_DIM)) return;
        if (!nbt.method_10558(KEY_DIM).equals(dimId)) return;
        if (nbt.method_10550(KEY_LODE_X) != pos.method_10263()) return;
        if (nbt.method_10550(KEY_LODE_Y) != pos.method_10264()) return;
        if (nbt.method_10550(KEY_LODE_Z) != pos.method_10260()) return;

        var cleared = new class_2487();
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(cleared));
        stack.method_57381(class_9334.field_49614);
    }

    /**
     * Any other block returns class_1269.field_5811 untouched; on the client a use on the link
     * block returns field_5812 without saving, and the server side does the write.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 clickedPos = context.method_8037();
        if (!level.method_8320(clickedPos).method_27852(class_2246.field_23261)) {
            return class_1269.field_5811;
        }

        if (level instanceof class_3218 serverLevel) {
            class_1799 stack = context.method_8041();
            // The landing position is the user's own position; with no user it falls back to the
            // top centre of the block, so block (10, 64, -3) gives (10.5, 65.0, -2.5).
            class_243 syncPos = context.method_8036() != null
                    ? context.method_8036().method_19538()
                    : new class_243(clickedPos.method_10263() + 0.5, clickedPos.method_10264() + 1.0, clickedPos.method_10260() + 0.5);

            saveAnchor(stack, serverLevel, clickedPos, syncPos);

            serverLevel.method_8396(null, clickedPos,
                    class_3417.field_23199, class_3419.field_15245, 1.0f, 1.0f);
            serverLevel.method_8396(null, clickedPos,
                    class_3417.field_26980, class_3419.field_15248, 1.0f, 1.5f);
            serverLevel.method_14199(class_2398.field_29644,
                    clickedPos.method_10263() + 0.5, clickedPos.method_10264() + 1.2, clickedPos.method_10260() + 0.5,
                    10, 0.1, 0.1, 0.1, 0.2);
            serverLevel.method_14199(class_2398.field_28479,
                    clickedPos.method_10263() + 0.5, clickedPos.method_10264() + 1.2, clickedPos.method_10260() + 0.5,
                    5, 0.2, 0.2, 0.2, 0.02);

            // Only a server player receives the confirmation message; the link is saved either
            // way.
            if (context.method_8036() instanceof class_3222 player) {
                player.method_43496(class_2561.method_43471("message.spatialrelics.lodestone_anchor.synchronized"));
            }
            return class_1269.field_5812;
        }
        return class_1269.field_5812;
    }

    /**
     * Starts from the stack's existing custom data or the component default, overwrites just the
     * seven keys so other keys survive, and writes it back; relinking replaces the previous link,
     * and the tracker component is pointed at the same dimension and block.
     */
    private static void saveAnchor(class_1799 stack, class_3218 level, class_2338 lodestonePos, class_243 syncPos) {
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        nbt.method_10582(KEY_DIM, level.method_27983().method_29177().toString());
        nbt.method_10549(KEY_SYNC_X, syncPos.field_1352);
        nbt.method_10549(KEY_SYNC_Y, syncPos.field_1351);
        nbt.method_10549(KEY_SYNC_Z, syncPos.field_1350);
        nbt.method_10569(KEY_LODE_X, lodestonePos.method_10263());
        nbt.method_10569(KEY_LODE_Y, lodestonePos.method_10264());
        nbt.method_10569(KEY_LODE_Z, lodestonePos.method_10260());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        stack.method_57379(
                class_9334.field_49614,
                new class_9291(
                        Optional.of(class_4208.method_19443(level.method_27983(), lodestonePos)),
                        true
                )
        );
    }

    /**
     * Hands are checked first in enum order and the first fully linked anchor is used; only if
     * none qualifies is a fully linked trinket-slot anchor tried. Only that one stack is tried: if
     * its rescue fails, other anchors are not tried and the death goes ahead.
     */
    private static boolean tryRescue(class_1309 entity) {
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = entity.method_5998(hand);
            if (stack.method_7909() instanceof LodestoneAnchorItem && hasValidDestination(stack)) {
                return executeRescue(entity, stack, true);
            }
        }

        class_1799 equippedAnchor = findEquippedAnchor(entity, false);
        if (!equippedAnchor.method_7960()) {
            return executeRescue(entity, equippedAnchor, true);
        }
        return false;
    }

    /**
     * With allowsUnsynced false only anchors passing hasValidDestination match; with true any
     * anchor stack matches.
     */
    private static class_1799 findEquippedAnchor(class_1309 entity, boolean allowsUnsynced) {
        return TrinketsCompatHelper.findEquippedItem(entity, stack ->
                stack.method_7909() instanceof LodestoneAnchorItem &&
                        (allowsUnsynced || hasValidDestination(stack))
        );
    }

    /**
     * Public entry that always spends one item on success.
     */
    public static boolean executeRescue(class_1309 entity, class_1799 anchorStack) {
        return executeRescue(entity, anchorStack, true);
    }

    /**
     * Fails unless the entity is in a server level, the stack is fully linked and the entity is in
     * the stored dimension. A rescue never crosses dimensions.
     */
    private static boolean executeRescue(class_1309 entity, class_1799 anchorStack, boolean consumeStack) {
        if (!(entity.method_37908() instanceof class_3218 serverLevel)) return false;
        if (!hasValidDestination(anchorStack)) return false;

        class_9279 customData = anchorStack.method_57824(class_9334.field_49628);
        // Non-null here because hasValidDestination has already confirmed the custom data and all
        // keys.
        class_2487 nbt = customData.method_57463();
        String dimId = nbt.method_10558(KEY_DIM);
        if (!serverLevel.method_27983().method_29177().toString().equals(dimId)) return false;

        class_2338 lodestonePos = new class_2338(
                nbt.method_10550(KEY_LODE_X),
                nbt.method_10550(KEY_LODE_Y),
                nbt.method_10550(KEY_LODE_Z)
        );
        // When the stored block no longer holds the link block, the stack is unlinked the same way
        // as in clearIfLinkedTo and the rescue fails, so the death proceeds and the anchor stays
        // unlinked afterwards.
        if (!serverLevel.method_8320(lodestonePos).method_27852(class_2246.field_23261)) {
            anchorStack.method_57379(class_9334.field_49628, class_9279.method_57456(new class_2487()));
            anchorStack.method_57381(class_9334.field_49614);
            return false;
        }

        class_243 deathPos = entity.method_19538();
        class_243 destination = new class_243(
                nbt.method_10574(KEY_SYNC_X),
                nbt.method_10574(KEY_SYNC_Y),
                nbt.method_10574(KEY_SYNC_Z)
        );

        serverLevel.method_14199(new class_2392(class_2398.field_11218, new class_1799(anchorStack.method_7909())),
                deathPos.field_1352, deathPos.field_1351 + 1.0, deathPos.field_1350, 20, 0.3, 0.5, 0.3, 0.1);
        serverLevel.method_14199(class_2398.field_29644,
                deathPos.field_1352, deathPos.field_1351 + 1.0, deathPos.field_1350, 15, 0.4, 0.4, 0.4, 0.05);
        serverLevel.method_60511(null, deathPos.field_1352, deathPos.field_1351, deathPos.field_1350,
                class_3417.field_23117, class_3419.field_15248, 1.0f, 1.5f);

        // After the move, health is set to 1.0 and field_6008 and field_6235 are set to 20 and 0.
        forceTeleport(entity, destination);
        entity.method_6033(1.0F);
        entity.field_6008 = 20;
        entity.field_6235 = 0;

        // Effects are cleared after the move, and the countdown starts here so the end-of-tick
        // pass keeps removing the tracked effect.
        clearEffectsAfterRescue(serverLevel, entity);

        serverLevel.method_43128(null, destination.field_1352, destination.field_1351, destination.field_1350,
                class_3417.field_14700, class_3419.field_15248, 1.2f, 1.8f);
        serverLevel.method_43128(null, destination.field_1352, destination.field_1351, destination.field_1350,
                class_3417.field_26980, class_3419.field_15248, 1.0f, 1.5f);
        serverLevel.method_43128(null, destination.field_1352, destination.field_1351, destination.field_1350,
                class_3417.field_15119, class_3419.field_15248, 1.0f, 1.2f);

        serverLevel.method_14199(class_2398.field_29644,
                destination.field_1352, destination.field_1351 + 1, destination.field_1350, 40, 0.8, 1.0, 0.8, 0.1);
        serverLevel.method_14199(class_2398.field_28479,
                destination.field_1352, destination.field_1351 + 1, destination.field_1350, 20, 0.6, 0.8, 0.6, 0.01);
        serverLevel.method_14199(class_2398.field_11207,
                destination.field_1352, destination.field_1351 + 1, destination.field_1350, 15, 0.5, 0.7, 0.5, 0.05);

        // Every shown caller passes true, so a successful rescue always shrinks the anchor stack
        // by one.
        if (consumeStack) {
            anchorStack.method_7934(1);
        }
        return true;
    }

    /**
     * True only for an anchor item whose custom data holds all seven keys; a stack cleared to an
     * empty compound or never linked returns false.
     */
    private static boolean hasValidDestination(class_1799 stack) {
        if (!(stack.method_7909() instanceof LodestoneAnchorItem)) return false;
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null) return false;
        class_2487 nbt = customData.method_57463();
        return nbt.method_10545(KEY_DIM)
                && nbt.method_10545(KEY_SYNC_X)
                && nbt.method_10545(KEY_SYNC_Y)
                && nbt.method_10545(KEY_SYNC_Z)
                && nbt.method_10545(KEY_LODE_X)
                && nbt.method_10545(KEY_LODE_Y)
                && nbt.method_10545(KEY_LODE_Z);
    }

    /**
     * Detaches the entity first, then server players are moved through the player-specific method
     * with their current rotation while other entities use method_5859; both paths then also set
     * the position directly, reset velocity and set the two flags before the final resets.
     */
    private static void forceTeleport(class_1309 entity, class_243 pos) {
        entity.method_5848();
        entity.method_38785();

        if (entity instanceof class_1657 player) {
            player.method_58396();
            player.method_6015(null);
            player.method_29505(null);
        }

        if (entity instanceof class_3222 serverPlayer) {
            serverPlayer.method_14251((class_3218) entity.method_37908(), pos.field_1352, pos.field_1351, pos.field_1350, entity.method_36454(), entity.method_36455());
        } else {
            entity.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
        }
        entity.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        entity.method_18799(class_243.field_1353);
        entity.field_6007 = true;
        entity.field_6037 = true;

        entity.method_5646();

        entity.method_32317(0);
        entity.method_6097(0);
        entity.method_21755(0);
    }

    /**
     * The effect is removed at once and the countdown is stored with put, so a second rescue of
     * the same entity restarts it at 20 instead of adding to it.
     */
    private static void clearEffectsAfterRescue(class_3218 serverLevel, class_1309 entity) {
        entity.method_6012();
        entity.method_6016(class_1294.field_5920);
        RESCUED_WITHER_CLEAR.put(entity.method_5667(), RESCUE_WITHER_CLEAR_TICKS);
    }

    /**
     * Only the presence of KEY_LODE_X decides the synced branch; missing custom data and a missing
     * key both show the same two unsynced lines.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData != null) {
            class_2487 nbt = customData.method_57463();
            if (!nbt.method_10545(KEY_LODE_X)) {
                tooltip.add(class_2561.method_43471("tooltip.spatialrelics.anchor.status_unsynced"));
                tooltip.add(class_2561.method_43471("tooltip.spatialrelics.anchor.how_to_bind"));
                return;
            }
            // The dimension shown drops the "minecraft:" prefix, so "minecraft:the_nether" is
            // displayed as "the_nether" while ids from other namespaces keep their prefix.
            String dim = nbt.method_10558(KEY_DIM).replace("minecraft:", "");
            int x = nbt.method_10550(KEY_LODE_X);
            int y = nbt.method_10550(KEY_LODE_Y);
            int z = nbt.method_10550(KEY_LODE_Z);
            tooltip.add(class_2561.method_43471("tooltip.spatialrelics.anchor.status_synced"));
            tooltip.add(class_2561.method_43469("tooltip.spatialrelics.anchor.location", x, y, z, dim));
        } else {
            tooltip.add(class_2561.method_43471("tooltip.spatialrelics.anchor.status_unsynced"));
            tooltip.add(class_2561.method_43471("tooltip.spatialrelics.anchor.how_to_bind"));
        }
    }

}
