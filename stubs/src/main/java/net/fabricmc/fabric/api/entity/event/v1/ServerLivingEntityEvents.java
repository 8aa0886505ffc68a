// Stand-in for Fabric API's ServerLivingEntityEvents, fired by the stand-in LivingEntity's damage flow.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(l -> (e, s, a) -> l.stream().allMatch(c -> c.allowDamage(e, s, a)));
    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>(l -> (e, s, b, t, k) -> l.forEach(c -> c.afterDamage(e, s, b, t, k)));
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(l -> (e, s, a) -> l.stream().allMatch(c -> c.allowDeath(e, s, a)));
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(l -> (e, s) -> l.forEach(c -> c.afterDeath(e, s)));

    public interface AllowDamage { boolean allowDamage(class_1309 entity, class_1282 source, float amount); }
    public interface AfterDamage { void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked); }
    public interface AllowDeath { boolean allowDeath(class_1309 entity, class_1282 damageSource, float damageAmount); }
    public interface AfterDeath { void afterDeath(class_1309 entity, class_1282 damageSource); }
}
