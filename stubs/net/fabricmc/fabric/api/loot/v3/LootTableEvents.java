// Stand-in for Fabric API's LootTableEvents.
package net.fabricmc.fabric.api.loot.v3;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

public final class LootTableEvents {
    /** The first listener that returns a table replaces the loaded one; null keeps it. */
    public static final Event<Replace> REPLACE = new Event<>();
    public static final Event<Modify> MODIFY = new Event<>();
    public static final Event<ModifyDrops> MODIFY_DROPS = new Event<>();

    public interface Replace {
        /**
         * Fabric types source and registries as a loot table source and a registry lookup; here
         * both are Object.
         */
        LootTable replaceLootTable(ResourceKey<LootTable> key, LootTable original, Object source, Object registries);
    }

    public interface Modify {
        void modifyLootTable(ResourceKey<LootTable> key, LootTable.Builder tableBuilder, Object source, Object registries);
    }

    public interface ModifyDrops {
        void modifyLootTableDrops(ResourceKey<LootTable> key, LootContext context, List<ItemStack> drops);
    }
}
