// Stand-in for Minecraft 1.21.1's Camera (class_4184): the entity it follows.
package net.minecraft;

public class class_4184 {
    private class_1297 focusedEntity;

    public class_1297 method_19331() { return focusedEntity; }
    public void setFocusedEntity(class_1297 entity) { focusedEntity = entity; }
}
