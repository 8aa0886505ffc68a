// Stand-in for Minecraft 1.21.1's ChargedProjectilesComponent (class_9278): the projectiles loaded in a crossbow.
package net.minecraft;

import java.util.List;

public record class_9278(List<class_1799> projectiles) {
    public List<class_1799> method_57437() { return projectiles.stream().map(class_1799::method_7972).toList(); }
    public boolean method_57442() { return projectiles.isEmpty(); }
}
