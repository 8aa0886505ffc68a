package sheeta.spatialrelics.client;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.client.main.Main;

import sheeta.spatialrelics.item.ModItems;

/** The local player's iaido as a player does it, and what the client shows of it. */
final class Iaido {
    private Iaido() {}

    /** Lets an iaido left over from another test run out. */
    static void settle() { Main.tick(12); }

    /** Shadow drawing blade in the main hand, sneak + use, then some ticks of holding. */
    static void charge(int ticks) {
        Main.give(0, new class_1799(ModItems.SHADOW_DRAWING_BLADE));
        Main.selectSlot(0);
        // Sneaking is set on both the server and the client player, so both sides see sneak + use.
        Main.player.method_5660(true);
        Main.clientPlayer.method_5660(true);
        Main.use(class_1268.field_5808);
        Main.tick(ticks);
    }

    /** A full charge released: the dash and the slash. */
    static void slash() {
        // 21 ticks of holding is a full charge; IaidoAnimationTest reaches it the same way with 1
        // + 20.
        charge(21);
        Main.release();
        // One tick after release is enough for the slash to show on the client.
        Main.tick(1);
    }

    /** The animation playing on a client player's iaido layer, or null. */
    static String anim(class_742 player) {
        var layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(player)
                .get(class_2960.method_60655("spatialrelics", "iaido_layer"));
        // Null both when the layer plays nothing and when it plays something other than a keyframe
        // animation.
        return layer.getAnimation() instanceof KeyframeAnimationPlayer p ? p.getData().name : null;
    }

    /** The client's copy of a player. */
    static class_742 onClient(class_1297 player) {
        for (var p : class_310.method_1551().field_1687.method_18456()) {
            // Matched by method_5667 because the server and client hold different player objects;
            // null if the client has no match.
            if (p.method_5667().equals(player.method_5667())) return (class_742) p;
        }
        return null;
    }
}
