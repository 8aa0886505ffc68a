// Stand-in for Minecraft 1.21.1's MutableText (class_5250): a text with siblings and a formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_5250 implements class_2561 {
    public final String content;
    public final boolean translatable;
    public final Object[] args;
    public final List<class_2561> siblings = new ArrayList<>();
    public class_124 formatting;

    class_5250(String content, boolean translatable, Object[] args) { this.content = content; this.translatable = translatable; this.args = args; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    /**
     * Keeps only the last formatting, where the game's text merges each into its style.
     */
    public class_5250 method_27692(class_124 formatting) { this.formatting = formatting; return this; }

    @Override public String getString() {
        StringBuilder s = new StringBuilder(content);
        if (args.length > 0) s.append(Arrays.toString(Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a)).toArray()));
        for (class_2561 sibling : siblings) s.append(sibling.getString());
        return s.toString();
    }
    @Override public String toString() { return getString(); }
}
