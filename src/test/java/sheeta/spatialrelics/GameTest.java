package sheeta.spatialrelics;

import org.junit.jupiter.api.BeforeEach;

import net.minecraft.client.main.Main;

/** Starts the stand-in game with the mod (once per JVM) and opens a fresh world before each test. */
public abstract class GameTest {
    /**
     * Runs before each test of every subclass, so each test begins in a freshly opened world.
     */
    @BeforeEach
    void openWorld() {
        Main.start();
    }
}
