// Stand-in for Fabric Loader's ModInitializer: the "main" entrypoint, called by StandInLoader.launch().
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
