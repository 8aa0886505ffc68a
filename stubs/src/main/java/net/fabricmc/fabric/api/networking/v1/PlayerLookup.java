// Stand-in for Fabric API's PlayerLookup: the players that track an entity (the other players in its world within its type's tracking range).
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    public static Collection<class_3222> tracking(class_1297 entity) {
        // Players are picked by distance here. Fabric API asks the entity tracker.
        return ((class_3218) entity.method_37908()).method_18456().stream().filter(p -> p != entity && p.method_5739(entity) <= entity.method_5864().maxTrackDistance() * 16).toList();
    }
}
