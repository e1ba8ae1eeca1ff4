// Stand-in for Minecraft's Registries (registry keys).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Only the loot table key exists here.
 */
public final class Registries {
    public static final ResourceKey<Registry<LootTable>> LOOT_TABLE =
            new ResourceKey<>(Identifier.parse("root"), Identifier.parse("loot_table"));
}
