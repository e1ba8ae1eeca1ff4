/*
 * Keeps a fixed list of item ids treated as rare, builds a loot pool that drops one of them at the
 * configured chance, and reports whether an item is on the list. LootHandler appends this pool to
 * in-scope tables and uses isRare to trigger its sound.
 */
package com.quavolin.lootengine;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/** Rare-item list and the loot pool built from it. */
public final class RarePool {

    private RarePool() {}

    private static final List<String> RARE = List.of(
            "minecraft:totem_of_undying",
            "minecraft:elytra",
            "minecraft:netherite_ingot",
            "minecraft:netherite_scrap",
            "minecraft:enchanted_golden_apple",
            "minecraft:nether_star",
            "minecraft:diamond_block",
            "minecraft:ancient_debris",
            "minecraft:netherite_block",
            "minecraft:heart_of_the_sea",
            "minecraft:emerald_block",
            "minecraft:beacon",
            "minecraft:shulker_shell",
            "minecraft:wither_skeleton_skull",
            "minecraft:dragon_breath"
    );

    /**
     * The set gives fast lookups for isRare, while the list keeps a stable order for the pool
     * entries.
     */
    private static final Set<String> RARE_SET = Set.copyOf(RARE);

    public static boolean isRare(Item item) {
        var id = BuiltInRegistries.ITEM.getKey(item);
        // The item's full namespaced id is compared as a string, so an item absent from the
        // registry is never rare.
        return id != null && RARE_SET.contains(id.toString());
    }

    /**
     * The chance is read from the config each time a pool is built, so a changed value applies
     * only to tables built afterwards. One roll passes the chance check, then one entry is picked
     * at equal weight. With all 15 ids registered and a chance of 0.1, each item drops with about
     * 0.1 / 15 probability.
     */
    public static LootPool.Builder build() {
        LootPool.Builder pool = LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0f))
                .when(LootItemRandomChanceCondition.randomChance(
                        LootEngineRuntimeConfig.get().rareChance
                ));

        for (String rareId : RARE) {
            // Ids missing from the item registry are skipped instead of failing the build.
            BuiltInRegistries.ITEM.get(Identifier.parse(rareId)).ifPresent(holder ->
                    pool.add(LootItem.lootTableItem(holder.value()))
            );
        }

        return pool;
    }
}
