package com.quavolin.lootengine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

/**
 * Builds the item and chest-table pools used for random drop generation.
 *
 * <ul>
 *   <li>{@link #ITEM_POOL}  — all valid items, minus {@link ItemDenylist}</li>
 *   <li>{@link #CHEST_POOL} — only chest loot-table resource locations</li>
 *   <li>{@link #FULL_POOL}  — items + chests (used for non-chest tables)</li>
 * </ul>
 *
 * Pools are built once and cleared again by {@link #reset()}.
 */
public final class ShuffleGenerator {

    private ShuffleGenerator() {}

    // ------------------------------------------------------------------
    // Pool fields
    // ------------------------------------------------------------------

    static final List<String> ITEM_POOL  = new ArrayList<>();
    static final List<String> CHEST_POOL = new ArrayList<>();
    static final List<String> FULL_POOL  = new ArrayList<>();

    /**
     * Guards buildPools. Only reset() sets it back to false.
     */
    static boolean poolsBuilt = false;

    // ------------------------------------------------------------------
    // Construction
    // ------------------------------------------------------------------

    /**
     * Scans the item registry and resource manager to build all pools.
     * Safe to call multiple times — no-ops after the first call.
     */
    public static void buildPools(MinecraftServer server) {
        // Later calls reuse the existing pools. Registry or datapack changes take effect only
        // after reset().
        if (poolsBuilt) return;

        // Clearing first keeps a rebuild free of duplicates even if reset() was skipped.
        ITEM_POOL.clear();
        CHEST_POOL.clear();
        FULL_POOL.clear();

        // --- Items: iterate the live registry, filter through denylist ---
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            String idStr = id.toString();
            if (!ItemDenylist.contains(idStr)) {
                ITEM_POOL.add(idStr);
            }
        }

        // --- Chests: only loot tables under a ".../chests/" path ---------
        server.getResourceManager()
              .listResources("loot_table", loc -> loc.getPath().endsWith(".json"))
              .keySet()
              .forEach(loc -> {
                  // Listed paths keep the "loot_table/" prefix, so "/chests/" still matches
                  // top-level chest tables. Example: "loot_table/chests/simple_dungeon.json" in
                  // namespace "minecraft" becomes "minecraft:chests/simple_dungeon".
                  if (loc.getPath().contains("/chests/")) {
                      // Reconstruct the table identifier, e.g. "minecraft:chests/simple_dungeon"
                      String tableId = loc.getNamespace() + ":"
                              + loc.getPath()
                                   .replace("loot_table/", "")
                                   .replace(".json", "");
                      CHEST_POOL.add(tableId);
                  }
              });

        // FULL_POOL holds every item, then every chest table, so a non-chest table may be assigned
        // a chest table ID.
        FULL_POOL.addAll(ITEM_POOL);
        FULL_POOL.addAll(CHEST_POOL);

        poolsBuilt = true;
        LootEngineMod.LOGGER.info(
                "[{}] Pools ready: {} items, {} chest tables, {} total",
                LootEngineMod.MOD_ID, ITEM_POOL.size(), CHEST_POOL.size(), FULL_POOL.size());
    }

    // ------------------------------------------------------------------
    // Accessors
    // ------------------------------------------------------------------

    /**
     * Picks a uniformly random ID from the relevant pool.
     *
     * @param isChest {@code true} → pick only from ITEM_POOL;
     *                {@code false} → pick from FULL_POOL.
     */
    public static String pickRandom(boolean isChest) {
        // Chest tables draw only from items, so a chest is never mapped to another chest table.
        List<String> pool = isChest ? ITEM_POOL : FULL_POOL;
        // Before buildPools or after reset the pools are empty, and nextInt(0) would throw. The
        // fallback avoids that.
        if (pool.isEmpty()) return "minecraft:stone";
        return pool.get(ThreadLocalRandom.current().nextInt(pool.size()));
    }

    /** Resets pool state. Pools will be rebuilt on next {@link #buildPools(MinecraftServer)}. */
    public static void reset() {
        poolsBuilt = false;
        ITEM_POOL.clear();
        CHEST_POOL.clear();
        FULL_POOL.clear();
    }
}
