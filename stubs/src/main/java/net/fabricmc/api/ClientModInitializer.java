// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint, called by StandInLoader.launch().
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
