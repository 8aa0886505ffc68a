// Stand-in for Minecraft 1.21.1's LodestoneTrackerComponent (class_9291).
package net.minecraft;

import java.util.Optional;

public record class_9291(Optional<class_4208> comp_2402, boolean comp_2403) {
}
