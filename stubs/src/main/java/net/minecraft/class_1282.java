// Stand-in for Minecraft 1.21.1's DamageSource (class_1282): a damage type name, the direct source and the attacker.
package net.minecraft;

public class class_1282 {
    private final String type;
    private final class_1297 source;
    private final class_1297 attacker;
    private final class_243 position;

    public class_1282(String type, class_1297 source, class_1297 attacker, class_243 position) {
        this.type = type; this.source = source; this.attacker = attacker; this.position = position;
    }

    public boolean method_48789(class_6862<String> tag) { return tag.contains(type); }
    public class_1297 method_5526() { return source; }
    public class_1297 method_5529() { return attacker; }
    public class_243 method_5510() { return position != null ? position : source != null ? source.method_19538() : null; }
}
