/*
 * Checks that a reshuffle clears assignments and sends messages to the players, and that a failed
 * reload sends no done message.
 */
package com.quavolin.lootengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReshuffleTest extends HostTest {

    /**
     * Static so that the listener added in failedReloadSendsNoDone can read it; setUp clears it so
     * that a game start never trips that listener.
     */
    static boolean brokenDataPack;

    @BeforeEach
    void setUp() throws Exception {
        brokenDataPack = false;
        game(null, "item minecraft:stone", "table minecraft:blocks/stone minecraft:stone", "start", "join Steve 0");
        player("Steve").chat.clear();
    }

    @Test
    void reshuffleClearsTheMappingAndTellsThePlayers() {
        ShuffleMappingState state = ShuffleMappingState.getOrCreate(host.server);
        // Assigns a table that the data pack lacks, so its absence after the reshuffle shows the
        // mapping was cleared.
        state.getOrAssign("mymod:gone", false);
        Reshuffle.perform(host.server);
        assertFalse(ShuffleMappingState.CODEC.encode(state).getAsJsonObject().has("mymod:gone"));
        assertEquals(List.of(RESHUFFLING, DONE), player("Steve").chat);
    }

    @Test
    void failedReloadSendsNoDone() {
        LootTableEvents.MODIFY.register((key, builder, source, registries) -> {
            if (brokenDataPack) throw new IllegalStateException("broken loot table");
        });
        // The flag is set only after the start in setUp, so only the reload inside perform throws.
        brokenDataPack = true;
        Reshuffle.perform(host.server);
        assertEquals(List.of(RESHUFFLING), player("Steve").chat);
    }
}
