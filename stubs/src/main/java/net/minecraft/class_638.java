// Stand-in for Minecraft 1.21.1's ClientWorld (class_638): the client's copy of the world.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) { super(true, key); }
    @Override public java.util.List<class_742> method_18456() { return all(class_742.class); }
}
