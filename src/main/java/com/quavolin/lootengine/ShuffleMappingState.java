package com.quavolin.lootengine;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Persists the original-table-ID to shuffled-item-ID mapping across server restarts.
 *
 * Stored in the overworld's saved data.
 */
public class ShuffleMappingState extends SavedData {

    /** key = original table ID string, value = shuffled item ID string */
    private final Map<String, String> mapping = new HashMap<>();

    // ------------------------------------------------------------------
    // Codec
    // ------------------------------------------------------------------

    public static final Codec<ShuffleMappingState> CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.STRING)
                 .xmap(
                     map -> { ShuffleMappingState state = new ShuffleMappingState(); state.mapping.putAll(map); return state; },
                     state -> Map.copyOf(state.mapping)
                 );

    // ------------------------------------------------------------------
    // SavedDataType
    // ------------------------------------------------------------------

    public static final SavedDataType<ShuffleMappingState> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath(LootEngineMod.MOD_ID, "mapping"),
            ShuffleMappingState::new,
            CODEC,
            DataFixTypes.SAVED_DATA_COMMAND_STORAGE
    );

    // ------------------------------------------------------------------
    // Accessors
    // ------------------------------------------------------------------

    /**
     * Returns the shuffled item ID assigned to the given table ID,
     * generating a new random assignment if one doesn't exist yet.
     *
     * @param tableId the original loot table ID string
     * @param isChest whether this is a chest table (controls which pool to pick from)
     */
    public String getOrAssign(String tableId, boolean isChest) {
        // An assignment is made once per table ID and stays until reset(), including across
        // restarts.
        if (!mapping.containsKey(tableId)) {
            mapping.put(tableId, ShuffleGenerator.pickRandom(isChest));
            // Marks the state as changed so the new entry is written to the save.
            setDirty();
        }
        return mapping.get(tableId);
    }

    /** Wipes all mappings. Called before a global reshuffle. */
    public void reset() {
        mapping.clear();
        // Marking it dirty makes the empty map persist, so old assignments do not come back after
        // a restart.
        setDirty();
    }

    // ------------------------------------------------------------------
    // Factory
    // ------------------------------------------------------------------

    /**
     * Retrieves the existing mapping from the overworld's data storage,
     * creating a fresh (empty) instance if none is present.
     */
    public static ShuffleMappingState getOrCreate(MinecraftServer server) {
        // The mapping always lives in overworld storage, whichever dimension the loot comes from.
        DimensionDataStorage storage = server.overworld().getDataStorage();
        // An empty state is created through TYPE's constructor only when none is stored or loaded.
        return storage.computeIfAbsent(TYPE);
    }
}
