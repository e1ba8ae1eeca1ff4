// Stand-in for Minecraft's NestedLootTable: an entry that drops the loot of another table.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Holds only a table key, no inline table, weight or conditions.
 */
public record NestedLootTable(ResourceKey<LootTable> table) implements LootPool.Entry {
    public static NestedLootTable lootTableReference(ResourceKey<LootTable> table) { return new NestedLootTable(table); }

    @Override
    public void expand(LootContext context, Consumer<ItemStack> output) {
        context.getLevel().getServer().getLootTable(table).getRandomItemsRaw(context, output);
    }
}
