/*
 * Hooks into Fabric loot table events for tables whose path starts with blocks/, entities/,
 * archaeology/, gameplay/ or chests/. With shuffling on, REPLACE swaps each such table for a
 * one-roll pool yielding the id that ShuffleMappingState assigns to it, building
 * ShuffleGenerator's pools lazily on first use and again after reset. With rare drops on, MODIFY
 * appends the rare pool to those tables, and MODIFY_DROPS plays a high-pitched pling at the loot
 * origin whenever any generated drop list contains a rare item.
 */
package com.quavolin.lootengine;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/** Loot table integration: adds the rare pool to in-scope tables and plays a sound on rare drops. */
public final class LootHandler {

    private LootHandler() {}

    private static boolean initialized = false;

    public static void register() {
        if (EngineConfig.SHUFFLE) {
            // Before a server exists (the first load, which runs before SERVER_STARTING) tables stay
            // as they are. MODIFY still adds the rare pool to the replacement.
            LootTableEvents.REPLACE.register((key, original, source, registries) -> {
                // Returning null leaves the original table in place.
                if (!isInScope(key) || LootEngineMod.server == null) return null;
                // Pools are built on the first replaced table after start or reset, because
                // building needs the server.
                if (!initialized) init();
                // The assignment is looked up by the full table id string, with a flag telling
                // whether the path is a chest table.
                String assigned = ShuffleMappingState.getOrCreate(LootEngineMod.server)
                        .getOrAssign(key.identifier().toString(), key.identifier().getPath().startsWith("chests/"));
                Identifier id = Identifier.parse(assigned);
                // A single constant roll over a single entry.
                LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(1.0f));
                // A chest table id drops that table's loot, any other id the item itself.
                pool.add(ShuffleGenerator.CHEST_POOL.contains(assigned)
                        ? NestedLootTable.lootTableReference(ResourceKey.create(Registries.LOOT_TABLE, id))
                        : LootItem.lootTableItem(BuiltInRegistries.ITEM.get(id).orElseThrow().value()));
                return LootTable.lootTable().withPool(pool).build();
            });
        }

        // The rare pool and sound are gated only by RARE, independently of the shuffle listener
        // above.
        if (!EngineConfig.RARE) return;
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            if (!isInScope(key)) return;
            tableBuilder.withPool(RarePool.build());
        });

        LootTableEvents.MODIFY_DROPS.register((key, context, drops) -> {
            // Empty stacks are skipped before their item is looked up.
            boolean hasRare = drops.stream().anyMatch(stack ->
                    !stack.isEmpty() && RarePool.isRare(stack.getItem()));
            if (!hasRare) return;

            var origin = context.getOptionalParameter(LootContextParams.ORIGIN);
            // Contexts without an origin position have nowhere to play the sound, so their drops
            // stay silent.
            if (origin == null) return;
            var level = context.getLevel();
            // A null player excludes no one from hearing the sound, and pitch 2.0 raises it above
            // the note's normal pitch.
            level.playSound(null,
                    origin.x(), origin.y(), origin.z(),
                    SoundEvents.NOTE_BLOCK_PLING,
                    SoundSource.PLAYERS,
                    1.0f,
                    2.0f);
        });
    }

    private static void init() {
        // Leaves initialized false when there is no server, so the next REPLACE call tries again.
        if (LootEngineMod.server == null) return;
        ShuffleGenerator.buildPools(LootEngineMod.server);
        initialized = true;
    }

    /**
     * Clears the lazy flag and ShuffleGenerator's state so that the next replaced table rebuilds
     * the pools.
     */
    public static void reset() {
        initialized = false;
        ShuffleGenerator.reset();
    }

    /**
     * Only the path is checked, not the namespace, so tables under any namespace with these
     * prefixes count.
     */
    private static boolean isInScope(ResourceKey<LootTable> key) {
        var id = key.identifier();
        String path = id.getPath();
        return path.startsWith("blocks/")
                || path.startsWith("entities/")
                || path.startsWith("archaeology/")
                || path.startsWith("gameplay/")
                || path.startsWith("chests/");
    }
}
