// Stand-in for Minecraft's LootItem: an entry that drops one stack of an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;

public record LootItem(Item item, int count) implements LootPool.Entry {
    public static LootItem lootTableItem(Item item) { return new LootItem(item, 1); }

    @Override
    public void expand(LootContext context, Consumer<ItemStack> output) { output.accept(new ItemStack(item, count)); }
}
