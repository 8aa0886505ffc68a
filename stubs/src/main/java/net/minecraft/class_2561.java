// Stand-in for Minecraft 1.21.1's Text (class_2561): translatable or literal text, with appended parts.
package net.minecraft;

public interface class_2561 {
    /**
     * Keys and arguments stay unresolved here; Minecraft's getString translates them.
     */
    static class_5250 method_43471(String key) { return new class_5250(key, true, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, true, args); }
    static class_5250 method_43470(String text) { return new class_5250(text, false, new Object[0]); }

    /** The plain string, with translation keys and arguments written out as "key[args]". */
    String getString();
}
