/*
 * Creates seven items, builds each one with its own settings, and registers it under the
 * "spatialrelics" namespace through class_2378.method_10230 into class_7923.field_41178. The
 * registration runs in the static initializers, so it happens as soon as ModItems is first loaded.
 * The public fields it produces are read by the handler classes, which check held stacks against
 * them. registerModItems then attaches the event listeners of three item classes and places the
 * items into three creative groups through Fabric's ItemGroupEvents.
 */
package sheeta.spatialrelics.item;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1744;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1834;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7696;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_8052;

import sheeta.spatialrelics.SpatialRelics;
import sheeta.spatialrelics.entity.TranspositionArrowEntity;
import sheeta.spatialrelics.item.shield.BladeGuardHandler;
import sheeta.spatialrelics.item.shield.EchoingShieldItem;
import sheeta.spatialrelics.item.utility.LodestoneAnchorItem;
import sheeta.spatialrelics.item.weapon.CompositeBowItem;
import sheeta.spatialrelics.item.weapon.IronBladeItem;
import sheeta.spatialrelics.item.weapon.ShadowDrawingBladeItem;

public class ModItems {

    /**
     * EchoingShieldItem's constructor calls method_7895 again with 672 on these same settings,
     * after the 336 set here.
     */
    public static final class_1792 ECHOING_SHIELD = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("spatialrelics", "echoing_shield"),
            new EchoingShieldItem(
                    new class_1792.class_1793()
                            .method_7895(336)
                            .method_7889(1)
            )
    );

    public static final class_1792 ECHO_SHARD_SMITHING_TEMPLATE = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655("spatialrelics", "echo_shard_smithing_template"),
        createEchoShardSmithingTemplate()
    );

    /**
     * Durability comes from class_1834.field_8923's method_8025 and attributes from
     * IronBladeItem.createBladeAttributes; BladeGuardHandler compares held stacks against this
     * field to choose the iron-blade guard behaviour.
     */
    public static final class_1792 IRON_BLADE = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655("spatialrelics", "iron_blade"),
        new IronBladeItem(
            class_1834.field_8923,
            new class_1792.class_1793()
                .method_7895(class_1834.field_8923.method_8025())
                .method_7889(1)
                .method_57348(IronBladeItem.createBladeAttributes())
        )
    );

    /**
     * Same build as IRON_BLADE but on class_1834.field_22033 with an extra method_24359 call;
     * BladeGuardHandler gives stacks of this item the stronger guard (projectile cancel, half
     * damage, counter-knockback).
     */
    public static final class_1792 SHADOW_DRAWING_BLADE = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655("spatialrelics", "shadow_drawing_blade"),
        new ShadowDrawingBladeItem(
            class_1834.field_22033,
            new class_1792.class_1793()
                .method_7895(class_1834.field_22033.method_8025())
                .method_24359()
                .method_7889(1)
                .method_57348(ShadowDrawingBladeItem.createBladeAttributes())
        )
    );

    public static final class_1792 LODESTONE_ANCHOR = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("spatialrelics", "lodestone_anchor"),
            new LodestoneAnchorItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * An anonymous class_1744 subclass stacking to 64 whose method_7702 override makes the created
     * projectile a TranspositionArrowEntity, built from the world, the shooter and the arrow
     * stack.
     */
    public static final class_1792 TRANSPOSITION_ARROW = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655("spatialrelics", "transposition_arrow"),
        new class_1744(new class_1792.class_1793().method_7889(64)) {
            @Override
            public class_1665 method_7702(class_1937 world,
                                          class_1799 stack,
                                          class_1309 shooter,
                                          class_1799 weaponStack) {
                return new TranspositionArrowEntity(world, shooter, stack);
            }
        }
    );

    public static final class_1792 COMPOSITE_BOW = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("spatialrelics", "composite_bow"),
            new CompositeBowItem(new class_1792.class_1793()
                    .method_7895(576)
                    .method_7889(1))
    );

    /**
     * Each call registers another copy of every listener below, so a second call would make each
     * handler and group entry run twice.
     */
    public static void registerModItems() {
        SpatialRelics.LOGGER.info("Registering items for {}", "spatialrelics");

        LodestoneAnchorItem.registerEvents();
        EchoingShieldItem.registerEvents();
        BladeGuardHandler.registerEvents();

        // The anchor goes to field_41060, the template to field_41062, and the remaining five
        // items to field_40202 in the order listed.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> entries.method_45421(LODESTONE_ANCHOR));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
            entries.method_45421(ECHO_SHARD_SMITHING_TEMPLATE);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            entries.method_45421(ECHOING_SHIELD);
            entries.method_45421(IRON_BLADE);
            entries.method_45421(SHADOW_DRAWING_BLADE);
            entries.method_45421(TRANSPOSITION_ARROW);
            entries.method_45421(COMPOSITE_BOW);
        });
    }

    /**
     * The five texts are translatable keys, resolved per language at display time. The two slot
     * icon lists point at sprites in the "minecraft" namespace, and the last argument is an empty
     * class_7696 array.
     */
    private static class_8052 createEchoShardSmithingTemplate() {
        class_2561 appliesTo = class_2561.method_43471("item.spatialrelics.echo_shard_smithing_template.applies_to");
        class_2561 ingredients = class_2561.method_43471("item.spatialrelics.echo_shard_smithing_template.ingredients");
        class_2561 title = class_2561.method_43471("item.spatialrelics.echo_shard_smithing_template.title");
        class_2561 baseSlotDescription = class_2561.method_43471("item.spatialrelics.echo_shard_smithing_template.base_slot_description");
        class_2561 additionsSlotDescription = class_2561.method_43471("item.spatialrelics.echo_shard_smithing_template.additions_slot_description");
        List<class_2960> baseSlots = List.of(class_2960.method_60655("minecraft", "item/empty_slot_sword"));
        List<class_2960> additionsSlots = List.of(class_2960.method_60655("minecraft", "item/empty_slot_ingot"));

        return new class_8052(
            appliesTo,
            ingredients,
            title,
            baseSlotDescription,
            additionsSlotDescription,
            baseSlots,
            additionsSlots,
            new class_7696[0]
        );
    }
}
