// Stand-in for Minecraft's LootTable: its pools rolled into stacks.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<LootPool.Builder> pools;

    private LootTable(List<LootPool.Builder> pools) { this.pools = pools; }

    public static Builder lootTable() { return new Builder(); }

    /** A builder with this table's pools, as loading hands it to LootTableEvents.MODIFY. */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.pools.addAll(pools);
        return builder;
    }

    /**
     * Unlike Minecraft, which skips a table already being rolled in the same context, this stub
     * has no recursion check.
     */
    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        pools.forEach(pool -> pool.addRandomItems(output, context));
    }

    public static class Builder {
        private final List<LootPool.Builder> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool);
            return this;
        }

        public LootTable build() { return new LootTable(List.copyOf(pools)); }
    }
}
