// Stand-in for Fabric API's ItemTooltipCallback, fired when the stand-in builds a tooltip.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = new Event<>(l -> (s, c, t, lines) -> l.forEach(x -> x.getTooltip(s, c, t, lines)));

    void getTooltip(class_1799 stack, class_1792.class_9635 context, class_1836 type, List<class_2561> lines);

    /** A stack's tooltip as the game builds it: the name, the item's own lines, then the callbacks. */
    static List<class_2561> build(class_1799 stack, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471(stack.method_7922()));
        stack.method_7909().method_7851(stack, class_1792.class_9635.field_51353, lines, type);
        EVENT.invoker().getTooltip(stack, class_1792.class_9635.field_51353, type, lines);
        return lines;
    }
}
