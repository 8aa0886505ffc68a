// Stand-in for Minecraft 1.21.1's client Main: starts the stand-in Fabric Loader (mixins, then the main and client
// entrypoints), bakes the item models, opens an integrated world with one player, prints one line and exits.
// Tests start the game the same way and drive it with the player actions below (each done on the client and the
// integrated server, as the game does).
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_1091;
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
        clientPlayer.method_5998(hand).method_7909().method_7836(clientPlayer.method_37908(), clientPlayer, hand);
        player.method_5998(hand).method_7909().method_7836(player.method_37908(), player, hand);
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

    /** The start line: what was loaded. */
    public static String summary() {
        List<String> entities = new ArrayList<>();
        for (class_2960 id : class_7923.field_41177.method_10235()) if (!id.namespace().equals("minecraft")) entities.add(id.toString());
        List<String> items = new ArrayList<>();
        for (class_2960 id : class_7923.field_41178.method_10235()) if (!id.namespace().equals("minecraft")) items.add(id.toString());
        return "Loaded " + StandInLoader.mods() + "; items " + items + "; entity types " + entities
                + "; payload types " + net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.registeredIds()
                + "; mixins applied " + StandInLoader.appliedMixins().size() + " " + StandInLoader.appliedMixins()
                + "; world opened with player " + player.method_5667();
    }
}
