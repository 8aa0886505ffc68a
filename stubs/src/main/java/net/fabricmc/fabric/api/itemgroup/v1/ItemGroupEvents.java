// Stand-in for Fabric API's ItemGroupEvents: entries added per item group key, built on request.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> group) {
        return EVENTS.computeIfAbsent(group, g -> new Event<>(l -> e -> l.forEach(c -> c.modifyEntries(e))));
    }

    /** The items a group shows, as the creative inventory builds it. */
    public static List<class_1792> buildEntries(class_5321<class_1761> group) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        modifyEntriesEvent(group).invoker().modifyEntries(entries);
        return entries.items;
    }

    public interface ModifyEntries { void modifyEntries(FabricItemGroupEntries entries); }
}
