// Stand-in for Minecraft 1.21.1's EntityModelLoader (class_5599): the part tree of a model layer (the shield's
// plate and handle; other layers a bare root).
package net.minecraft;

public class class_5599 {
    public class_630 method_32072(class_5601 layer) {
        return layer.equals(class_5602.field_27595) ? new class_630("root", "plate", "handle") : new class_630("root");
    }
}
