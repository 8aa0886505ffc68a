// Stand-in for Minecraft 1.21.1's SmithingTemplateItem (class_8052): its texts and slot icons.
package net.minecraft;

import java.util.List;

public class class_8052 extends class_1792 {
    /**
     * These fields are public here, while the game keeps them private.
     */
    public final class_2561 appliesTo, ingredients, title, baseSlotDescription, additionsSlotDescription;
    public final List<class_2960> baseSlotTextures, additionsSlotTextures;

    public class_8052(class_2561 appliesTo, class_2561 ingredients, class_2561 title, class_2561 baseSlotDescription,
                      class_2561 additionsSlotDescription, List<class_2960> baseSlotTextures, List<class_2960> additionsSlotTextures,
                      class_7696... requiredFeatures) {
        // The requiredFeatures argument is ignored here, while the game passes it to the item
        // settings.
        super(new class_1792.class_1793());
        this.appliesTo = appliesTo; this.ingredients = ingredients; this.title = title;
        this.baseSlotDescription = baseSlotDescription; this.additionsSlotDescription = additionsSlotDescription;
        this.baseSlotTextures = baseSlotTextures; this.additionsSlotTextures = additionsSlotTextures;
    }
}
