// Stand-in for Minecraft 1.21.1's client Main: starts the stand-in Fabric Loader (mixins, then the main and client
// entrypoints), bakes the item models, opens an integrated world with one player, prints one line and exits.
// Tests start the game the same way and drive it with the player actions below (each done on the client and the
// integrated server, as the game does).
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import dev.emi.trinkets.api.TrinketsApi;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1091;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Main {
    public static MinecraftServer server;
    public static class_3222 player;
    public static class_746 clientPlayer;
    private static boolean started;

    public static void main(String[] args) {
        start();
        System.out.println(summary());
    }

    /** Loads the mod once per JVM, then opens a fresh world. */
    public static synchronized void start() {
        if (!started) {
            StandInLoader.launch();
            bakeModels();
            started = true;
        }
        openWorld();
    }

    private static void bakeModels() {
        class_310 client = class_310.method_1551();
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            client.method_1554().bake(class_2960.method_60655(id.namespace(), "item/" + id.path()), new class_1091(id, "inventory"));
        }
        for (class_2960 id : ModelLoadingPlugin.extraModels()) client.method_1554().bake(id, null);
    }

    /** A new integrated server with its overworld, and the local player on both sides (same UUID). */
    public static void openWorld() {
        class_310 client = class_310.method_1551();
        server = new MinecraftServer();
        client.server = server;
        client.field_1687 = new class_638(MinecraftServer.OVERWORLD);
        player = new class_3222(server, server.method_30002());
        server.method_30002().method_8649(player);
        clientPlayer = new class_746(client.field_1687);
        clientPlayer.method_5826(player.method_5667());
        client.field_1687.method_8649(clientPlayer);
        client.field_1724 = clientPlayer;
        client.camera.setFocusedEntity(clientPlayer);
        ServerPlayNetworking.SENT.clear();
    }

    public static class_3218 world() { return server.method_30002(); }

    /** One game tick: the integrated server, then the client. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            class_310.method_1551().tick();
        }
    }

    /** Puts a stack in an inventory slot on both sides (the client gets a copy, as the server syncs it). */
    public static void give(int slot, class_1799 stack) {
        player.method_31548().method_5447(slot, stack);
        clientPlayer.method_31548().method_5447(slot, stack.method_7972());
    }

    public static void selectSlot(int slot) {
        player.method_31548().field_7545 = slot;
        clientPlayer.method_31548().field_7545 = slot;
    }

    /** The use key pressed with a hand: the item's use, on the client and then on the server. */
    public static void use(class_1268 hand) {
        use(clientPlayer, hand);
        use(player, hand);
    }

    /** One side's use of the stack in a hand; an item on cooldown is not used, as in the game. */
    public static class_1269 use(net.minecraft.class_1657 who, class_1268 hand) {
        class_1799 stack = who.method_5998(hand);
        if (who.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        return stack.method_7909().method_7836(who.method_37908(), who, hand).method_5467();
    }

    /** The use key released. */
    public static void release() {
        clientPlayer.method_6075();
        player.method_6075();
    }

    /** Moves both sides of the local player. */
    public static void moveTo(double x, double y, double z, float yaw, float pitch) {
        for (class_1297 p : List.of(player, clientPlayer)) {
            p.method_5814(x, y, z);
            p.method_36456(yaw);
            p.method_36457(pitch);
        }
    }

    /** Places a block in the player's world on both sides. */
    public static void setBlock(class_2338 pos, class_2248 block) {
        player.method_37908().method_8501(pos, block.method_9564());
        clientPlayer.method_37908().method_8501(pos, block.method_9564());
    }

    /** The use key pressed with a hand on a block: the held item's useOnBlock, on the client and then on the server. */
    public static class_1269 useOnBlock(class_1268 hand, class_2338 pos) {
        clientPlayer.method_5998(hand).method_7909().method_7884(new class_1838(clientPlayer, hand, pos));
        return player.method_5998(hand).method_7909().method_7884(new class_1838(player, hand, pos));
    }

    /** The player breaks a block: on the client, then on the server, which fires PlayerBlockBreakEvents.AFTER. */
    public static void breakBlock(class_2338 pos) {
        class_310.method_1551().field_1761.method_2899(pos);
        class_2680 state = player.method_37908().method_8320(pos);
        player.method_37908().method_8501(pos, class_2246.field_10124.method_9564());
        // Only AFTER fires, with no block entity; the game's server also fires BEFORE, which can
        // cancel the break.
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(player.method_37908(), player, pos, state, null);
        if (!player.method_31549().field_7477) player.method_6047().method_7909().method_7879(player.method_6047(), player.method_37908(), state, pos, player);
    }

    /** A right click in the air: each hand in turn until one's use is accepted (on the client, then on the server). */
    public static void rightClick() {
        for (class_1268 hand : class_1268.values()) {
            if (clientPlayer.method_5998(hand).method_7960()) continue;
            class_1269 result = use(clientPlayer, hand);
            use(player, hand);
            if (result.method_23665()) return;
        }
    }

    /** The sneak key held or let go, on both sides. */
    public static void sneak(boolean sneaking) {
        clientPlayer.method_5660(sneaking);
        player.method_5660(sneaking);
    }

    /** The attack key (left button) pressed or let go on the client. */
    public static void attackKey(boolean pressed) {
        class_310.method_1551().field_1690.field_1886.method_23481(pressed);
    }

    /** Wears a stack in a Trinkets slot on both sides; false when the slot does not take it. */
    public static boolean equipTrinket(String slot, class_1799 stack) {
        TrinketsApi.getTrinketComponent(clientPlayer).get().equip(slot, stack.method_7972());
        return TrinketsApi.getTrinketComponent(player).get().equip(slot, stack);
    }

    /** Another player joins the local player's world: a server player, and its client copy (same UUID) in the client world. */
    public static class_3222 addRemotePlayer() {
        class_3222 remote = new class_3222(server, world());
        world().method_8649(remote);
        net.minecraft.class_742 copy = new net.minecraft.class_742(class_310.method_1551().field_1687);
        copy.method_5826(remote.method_5667());
        class_310.method_1551().field_1687.method_8649(copy);
        return remote;
    }

    /** A key of the mod pressed and let go on the client (one press), found by its translation key. */
    public static void press(String translationKey) {
        for (net.minecraft.class_304 key : net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.KEYS) {
            if (key.translationKey.equals(translationKey)) { key.method_23481(true); key.method_23481(false); }
        }
    }

    /** The ids a registry holds beyond the game's own. */
    private static List<String> modIds(net.minecraft.class_2378<?> registry) {
        List<String> ids = new ArrayList<>();
        for (class_2960 id : registry.method_10235()) if (!id.namespace().equals("minecraft")) ids.add(id.toString());
        return ids;
    }

    /** The start line: what was loaded. */
    public static String summary() {
        return "Loaded " + StandInLoader.mods() + "; items " + modIds(class_7923.field_41178) + "; entity types " + modIds(class_7923.field_41177)
                + "; payload types " + net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.registeredIds()
                + "; mixins applied " + StandInLoader.appliedMixins().size() + " " + StandInLoader.appliedMixins()
                + "; world opened with player " + player.method_5667();
    }
}
