// Stand-in for Minecraft's LootItemRandomChanceCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public final class LootItemRandomChanceCondition {
    /**
     * Returns a Predicate, not a builder.
     */
    public static Predicate<LootContext> randomChance(float probability) {
        return context -> context.getRandom().nextFloat() < probability;
    }
}
