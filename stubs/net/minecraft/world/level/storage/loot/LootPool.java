// Stand-in for Minecraft's LootPool: when all conditions pass, each roll picks one of the equal-weight entries.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public final class LootPool {
    public static Builder lootPool() { return new Builder(); }

    /** Minecraft's LootPoolEntryContainer: what one roll of the entry drops. */
    public interface Entry {
        void expand(LootContext context, Consumer<ItemStack> output);
    }

    public static class Builder {
        /**
         * This stub has no bonus rolls, unlike Minecraft's pools, which add luck-scaled bonus
         * rolls to this count.
         */
        private float rolls = 1;
        private final List<Predicate<LootContext>> conditions = new ArrayList<>();
        private final List<Entry> entries = new ArrayList<>();

        public Builder setRolls(ConstantValue rolls) {
            this.rolls = rolls.value();
            return this;
        }

        public Builder when(Predicate<LootContext> condition) {
            conditions.add(condition);
            return this;
        }

        public Builder add(Entry entry) {
            entries.add(entry);
            return this;
        }

        void addRandomItems(Consumer<ItemStack> output, LootContext context) {
            if (entries.isEmpty() || !conditions.stream().allMatch(c -> c.test(context))) return;
            for (int roll = 0; roll < rolls; roll++) {
                entries.get(context.getRandom().nextInt(entries.size())).expand(context, output);
            }
        }
    }
}
