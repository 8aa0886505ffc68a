// Stand-in for PlayerAnimator's PlayerAnimationRegistry: animations read from assets/<ns>/player_animation/<path>.json.
package dev.kosmx.playerAnim.minecraftApi;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import net.minecraft.class_2960;

public final class PlayerAnimationRegistry {
    private static final Map<class_2960, KeyframeAnimation> LOADED = new HashMap<>();

    public static IPlayable getAnimation(class_2960 id) {
        // Read on first request, unlike PlayerAnimator's reload-time loading.
        return LOADED.computeIfAbsent(id, PlayerAnimationRegistry::load);
    }

    private static KeyframeAnimation load(class_2960 id) {
        String path = "assets/" + id.namespace() + "/player_animation/" + id.path() + ".json";
        try (InputStream in = PlayerAnimationRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            // Only endTick is read, by pattern; PlayerAnimator parses whole files into keyframes.
            Matcher end = Pattern.compile("\"endTick\"\\s*:\\s*(\\d+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return new KeyframeAnimation(id.toString(), end.find() ? Integer.parseInt(end.group(1)) : 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
