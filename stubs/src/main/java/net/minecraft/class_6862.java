// Stand-in for Minecraft 1.21.1's TagKey (class_6862): a named set of values. Item tags are read from
// data/<ns>/tags/item/<name>.json files on the class path, merged over the values the stand-in knows itself.
package net.minecraft;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_6862<T> {
    private final class_2960 id;
    private final Set<Object> builtIn;
    private Set<class_2960> fromData;

    public class_6862(class_2960 id, Set<Object> builtIn) { this.id = id; this.builtIn = builtIn; }


    public boolean contains(T value) {
        if (builtIn.contains(value)) return true;
        class_2960 valueId = value instanceof class_1792 item ? class_7923.field_41178.method_10221(item) : null;
        return valueId != null && dataValues().contains(valueId);
    }

    private synchronized Set<class_2960> dataValues() {
        if (fromData != null) return fromData;
        fromData = new HashSet<>();
        try {
            Enumeration<URL> files = class_6862.class.getClassLoader().getResources("data/" + id.namespace() + "/tags/item/" + id.path() + ".json");
            // Only quoted namespace:path strings count; tag references starting with # are
            // skipped, while the game expands them into their members.
            Pattern value = Pattern.compile("\"([a-z0-9_.-]+):([a-z0-9_./-]+)\"");
            while (files.hasMoreElements()) {
                try (InputStream in = files.nextElement().openStream()) {
                    Matcher m = value.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) fromData.add(new class_2960(m.group(1), m.group(2)));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read tag " + id, e);
        }
        return fromData;
    }
}
