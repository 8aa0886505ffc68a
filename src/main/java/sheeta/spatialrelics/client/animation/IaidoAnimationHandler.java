/*
 * Drives the local player's iaido charge-and-slash animation with a state machine that runs once
 * per tick, and mirrors other players' animations from server packets. At the end of each client
 * tick the handler works out whether the player is charging the Shadow Drawing Blade in iaido
 * mode. It then moves state through IDLE, CHARGING and SLASH, adding one to progress each tick and
 * playing or fading animations on the iaido_layer that PlayerAnimationSetup attaches to each
 * player. State packets pick the same charge, slash or clear animations for other players by UUID,
 * and a slash packet can reset the local gauge.
 */
package sheeta.spatialrelics.client.animation;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7924;

import sheeta.spatialrelics.SpatialRelics;
import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.shield.BladeGuardHelper;
import sheeta.spatialrelics.network.packet.IaidoSlashPacket;
import sheeta.spatialrelics.network.packet.IaidoStatePacket;

/**
 * ロドストーン居合いのクライアントサイドアニメーション制御。
 *
 * 他プレイヤーへのアニメーションは IaidoStatePacket で同期される。
 */
@Environment(EnvType.CLIENT)
public class IaidoAnimationHandler {

    @Environment(EnvType.CLIENT)
    public enum IaidoState { IDLE, CHARGING, SLASH }

    /**
     * These public fields change on every tick; progress counts ticks spent in CHARGING, capped at
     * CHARGE_MAX, or in SLASH, running up to SLASH_MAX.
     */
    public static IaidoState state = IaidoState.IDLE;
    public static float progress = 0f;
    /**
     * This class only ever sets this to true, at the end of a slash.
     */
    public static boolean isRecoveryActive = false;

    /**
     * The player must charge for 20 ticks before releasing gives a slash, and the slash phase then
     * lasts 8 ticks.
     */
    public static final float CHARGE_MAX = 20f;
    public static final float SLASH_MAX = 8f;

    private static boolean wasCharging = false;
    /**
     * Inventory slot index recorded when a charge starts; -1 means no charge is in progress.
     */
    private static int chargingSlot = -1;
    /**
     * The airborne flag and charge animation used most recently; once fully charged they are
     * compared each tick, so an animation is replayed only when one of them changes.
     */
    private static boolean wasAirborne = false;
    private static class_2960 lastChargeAnim;

    private static final class_2960 LAYER_KEY =
        class_2960.method_60655(SpatialRelics.MOD_ID, "iaido_layer");

    private static final class_2960 CHARGE_ANIM =
        class_2960.method_60655(SpatialRelics.MOD_ID, "iaido_charge");
    private static final class_2960 SLASH_ANIM =
        class_2960.method_60655(SpatialRelics.MOD_ID, "iaido_slash");
    private static final class_2960 CHARGE_FLYING_ANIM =
        class_2960.method_60655(SpatialRelics.MOD_ID, "iaido_charge_flying");
    private static final class_2960 SLASH_FLYING_ANIM =
        class_2960.method_60655(SpatialRelics.MOD_ID, "iaido_slash_flying");
    private static final class_2960 CHARGE_ARM_ANIM =
        class_2960.method_60655(SpatialRelics.MOD_ID, "iaido_charge_arm");


    // ========================================================================
    // ユーティリティ
    // ========================================================================

    private static void playAnim(ModifierLayer<IAnimation> layer,
                                  class_2960 animId, int fadeTicks, Ease ease) {
        // With no layer, or with an id that is not a KeyframeAnimation, nothing happens; otherwise
        // the layer fades into a new player that starts at tick 0.
        if (layer == null) return;
        IPlayable anim = PlayerAnimationRegistry.getAnimation(animId);
        if (anim instanceof KeyframeAnimation keyframeAnim) {
            layer.replaceAnimationWithFade(
                AbstractFadeModifier.standardFadeIn(fadeTicks, ease),
                new KeyframeAnimationPlayer(keyframeAnim, 0)
            );
        }
    }

    private static void clearAnim(ModifierLayer<IAnimation> layer,
                                   int fadeTicks, Ease ease) {
        if (layer == null) return;
        // Replacing the animation with null fades the current one out over fadeTicks.
        layer.replaceAnimationWithFade(
            AbstractFadeModifier.standardFadeIn(fadeTicks, ease),
            null
        );
    }

    /**
     * Leaves the layer, wasAirborne and lastChargeAnim as they are, so callers clear the animation
     * themselves.
     */
    private static void resetIdle() {
        state = IaidoState.IDLE;
        progress = 0f;
        chargingSlot = -1;
    }

    // エリトラ飛行中または泳いでいる間は空中扱い
    private static boolean isAirborne(class_746 player) {
        return player.method_6128() || player.method_5681();
    }

    @SuppressWarnings("unchecked")
    private static ModifierLayer<IAnimation> getLayer(class_742 player) {
        // Returns the layer that the PlayerAnimationSetup factory stored under LAYER_KEY; the cast
        // is unchecked because the store returns a general type.
        return (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(LAYER_KEY);
    }

    private static void playAnimForRemote(UUID uuid, int stateCode, boolean airborne) {
        var mc = class_310.method_1551();
        var level = mc.field_1687;
        if (level == null) return;

        // Looks among the world's players for the matching UUID; if that player isn't loaded, the
        // packet has no effect.
        level.method_18456().stream()
            .filter(p -> p.method_5667().equals(uuid))
            .findFirst()
            .ifPresent(player -> {
                var layer = getLayer(player);
                // Unknown state codes do nothing. Timings match the local transitions: charge uses
                // a 20-tick fade, slash a 3-tick linear fade, and cancel an 8-tick fade-out.
                switch (stateCode) {
                    case IaidoStatePacket.CHARGE_START:
                        playAnim(layer, getChargeAnim(player, airborne), 20, Ease.INOUTQUAD);
                        break;
                    case IaidoStatePacket.SLASH:
                        playAnim(layer, airborne ? SLASH_FLYING_ANIM : SLASH_ANIM, 3, Ease.LINEAR);
                        break;
                    case IaidoStatePacket.CANCEL: // IDLE (リセット)
                        clearAnim(layer, 8, Ease.OUTQUAD);
                        break;
                }
            });
    }

    /**
     * Airborne takes priority. On the ground, if the enchantment level computed into soulSpeed for
     * the item in the boots slot is positive, the arm charge variant is chosen; otherwise the
     * standard charge is used.
     */
    private static class_2960 getChargeAnim(class_742 player, boolean airborne) {
        if (airborne) return CHARGE_FLYING_ANIM;
        class_1799 boots = player.method_6118(class_1304.field_6166);
        int soulSpeed = class_1890.method_8225(
            player.method_37908().method_30349().method_46762(class_7924.field_41265)
                .method_46747(class_1893.field_23071),
            boots
        );
        return soulSpeed > 0 ? CHARGE_ARM_ANIM : CHARGE_ANIM;
    }

    // ========================================================================
    // 初期化
    // ========================================================================

    public static void register() {
        // サーバーがスラッシュ到達を通知 → ゲージをリセット
        ClientPlayNetworking.registerGlobalReceiver(IaidoSlashPacket.TYPE, (payload, context) -> {
            // Packets with resetGauge false are ignored; otherwise the work is queued with
            // execute, so it reads the client player at the time it runs.
            if (!payload.resetGauge()) return;
            context.client().execute(() -> {
                class_746 p = context.client().field_1724;
                if (p != null) p.method_7350();
            });
        });

        // 他プレイヤーのアニメーション同期
        ClientPlayNetworking.registerGlobalReceiver(IaidoStatePacket.TYPE, (payload, context) -> {
            // The payload fields are read into locals before scheduling, so the queued lambda
            // captures plain values.
            java.util.UUID uuid = payload.playerUuid();
            int stateCode = payload.state();
            boolean air = payload.airborne();
            context.client().execute(() -> {
                // 自分自身のパケットは無視
                class_746 local = context.client().field_1724;
                // The tick handler already drives the local player's animation, so playing the
                // echoed packet would restart it.
                if (local != null && local.method_5667().equals(uuid)) return;
                playAnimForRemote(uuid, stateCode, air);
            });
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = client.field_1724;
            // Without a player the machine goes back to idle; chargingSlot is not cleared here but
            // is set again at the next charge start.
            if (player == null) {
                state = IaidoState.IDLE;
                progress = 0f;
                wasCharging = false;
                return;
            }

            // Charging needs all of these at once: an item in use with method_6014 above 0, that
            // item being the Shadow Drawing Blade in iaido mode, method_7261(0.0f) at 1.0 or more,
            // and either field_7477 set or method_7586 above 6.
            boolean isCharging = player.method_6115()
                && player.method_6014() > 0
                && player.method_6030().method_31574(ModItems.SHADOW_DRAWING_BLADE)
                && BladeGuardHelper.isIaidoMode(player.method_6030())
                && player.method_7261(0.0f) >= 1.0f
                && (player.method_31549().field_7477 || player.method_7344().method_7586() > 6);
            // This check counts only for the IDLE transition, so a charge can start only while the
            // method_6047 stack is also the blade.
            boolean holdingBlade = player.method_6047().method_31574(ModItems.SHADOW_DRAWING_BLADE);

            ModifierLayer<IAnimation> layer = getLayer(player);

            // ── 状態遷移とアニメーション ──────────────────────
            switch (state) {
                case IDLE -> {
                    if (isCharging && holdingBlade) {
                        state = IaidoState.CHARGING;
                        progress = 0f;
                        chargingSlot = player.method_31548().field_7545;
                        wasAirborne = isAirborne(player);
                        lastChargeAnim = getChargeAnim(player, wasAirborne);
                        playAnim(layer, getChargeAnim(player, wasAirborne), 20, Ease.INOUTQUAD);
                    }
                }

                case CHARGING -> {
                    // Changing the selected slot cancels the charge at any progress; break leaves
                    // the switch, skipping the progress and release steps.
                    if (player.method_31548().field_7545 != chargingSlot) {
                        resetIdle();
                        clearAnim(layer, 8, Ease.OUTQUAD);
                        break;
                    }

                    // Progress rises by one per tick and stops at 20; for example, after 25
                    // charging ticks it is still 20.
                    progress = Math.min(progress + 1f, CHARGE_MAX);

                    // Once fully charged, a change in posture or in the chosen animation swaps the
                    // charge animation with an 8-tick fade; comparing by identity works because
                    // the ids are the constant fields.
                    if (progress >= CHARGE_MAX) {
                        boolean currentAirborne = isAirborne(player);
                        class_2960 currentAnim = getChargeAnim(player, currentAirborne);
                        if (currentAirborne != wasAirborne
                                || currentAnim != lastChargeAnim) {
                            wasAirborne = currentAirborne;
                            lastChargeAnim = currentAnim;
                            playAnim(layer, currentAnim, 8, Ease.OUTQUAD);
                        }
                    }

                    // Release decides the outcome. At progress 20 the charge becomes a slash that
                    // uses the last airborne flag recorded; releasing at progress 12 just returns
                    // to idle and fades out.
                    if (!isCharging) {
                        if (progress >= CHARGE_MAX) {
                            state = IaidoState.SLASH;
                            progress = 0f;
                            playAnim(layer,
                                wasAirborne ? SLASH_FLYING_ANIM : SLASH_ANIM,
                                3, Ease.LINEAR);
                        } else {
                            resetIdle();
                            clearAnim(layer, 8, Ease.OUTQUAD);
                        }
                    }
                }

                // The slash counts up to 8; on that tick the animation fades out, wasAirborne
                // resets and isRecoveryActive is set.
                case SLASH -> {
                    progress += 1f;
                    if (progress >= SLASH_MAX) {
                        state = IaidoState.IDLE;
                        progress = 0f;
                        clearAnim(layer, 8, Ease.OUTQUAD);
                        wasAirborne = false;
                        isRecoveryActive = true;
                    }
                }
            }

            wasCharging = isCharging;
        });
    }
}
