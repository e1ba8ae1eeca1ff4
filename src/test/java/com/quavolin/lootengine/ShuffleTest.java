/*
 * Tests the shuffle mapping: which kinds of ids each table may get, that the codec, reloads and a
 * restart keep assignments, and that a reroll from an operator replaces them.
 */
package com.quavolin.lootengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import example.ExampleHost;

import org.junit.jupiter.api.Test;

class ShuffleTest extends HostTest {

    /**
     * The barrier is registered but denied, and the vault table has chests in a nested modded
     * path.
     */
    static final String[] DATA_PACK = {"item minecraft:stone", "item minecraft:dirt", "item minecraft:barrier",
            "table minecraft:blocks/stone minecraft:stone", "table minecraft:chests/ruin minecraft:stone",
            "table mymod:vault/chests/safe minecraft:dirt"};

    @Test
    void chestTablesGetOnlyItemsNoDeniedItemIsAssignedAndTheCodecKeepsAssignments() throws Exception {
        game(null, DATA_PACK);
        run("start");
        ShuffleGenerator.reset();
        ShuffleGenerator.buildPools(host.server);
        ShuffleMappingState state = ShuffleMappingState.getOrCreate(host.server);
        Set<String> chestPicks = new HashSet<>();
        Set<String> otherPicks = new HashSet<>();
        // A hundred tables of each kind make it likely that every candidate appears, so the sets
        // compare whole pools.
        for (int i = 0; i < 100; i++) {
            chestPicks.add(state.getOrAssign("minecraft:chests/t" + i, true));
            otherPicks.add(state.getOrAssign("minecraft:blocks/t" + i, false));
        }
        assertEquals(Set.of("minecraft:stone", "minecraft:dirt"), chestPicks);
        // Besides the two items, only the two chest tables are expected; neither the barrier nor
        // minecraft:blocks/stone appears.
        assertEquals(Set.of("minecraft:stone", "minecraft:dirt", "minecraft:chests/ruin", "mymod:vault/chests/safe"),
                otherPicks);
        var copy = ShuffleMappingState.CODEC.decode(ShuffleMappingState.CODEC.encode(state));
        // Decoding the encoded state must give back the same assignment.
        assertEquals(state.getOrAssign("minecraft:blocks/t7", false), copy.getOrAssign("minecraft:blocks/t7", false));
    }

    @Test
    void operatorRerollShufflesInScopeTablesUntilTheNextReroll() throws Exception {
        assumeTrue(EngineConfig.SHUFFLE);
        game(null, DATA_PACK);
        // Forty extra items widen the pool, so the final reroll is unlikely to repeat both drops.
        for (int i = 0; i < 40; i++) run("item mymod:gem" + i);
        run("start", "join Guest 1", "join Nobody none", "join Op 2", "command Guest rare_loot reroll",
                "command Nobody rare_loot reroll", "command Op rare_loot reroll");
        // At permission level 1, or with no level, the reroll node is not visible, so the command
        // fails as unknown.
        assertEquals("Unknown or incomplete command: rare_loot reroll", player("Guest").chat.get(0));
        assertEquals("Unknown or incomplete command: rare_loot reroll", player("Nobody").chat.get(0));
        assertEquals(List.of(RESHUFFLING, DONE), player("Op").chat);
        var state = ShuffleMappingState.getOrCreate(host.server);
        String stone = state.getOrAssign("minecraft:blocks/stone", false);
        String ruin = state.getOrAssign("minecraft:chests/ruin", true);
        // An assigned chest table drops its loot: the ruin its shuffled item, the vault (out of scope) its dirt.
        List<String> shuffled = List.of(stone.equals("minecraft:chests/ruin") ? ruin
                : stone.equals("mymod:vault/chests/safe") ? "minecraft:dirt" : stone, ruin);
        assertEquals(shuffled, tableDrops());

        run("reload");
        assertEquals(shuffled, tableDrops());
        // Stopping and starting a fresh host without game() keeps the world folder, so the saved
        // mapping must be loaded again.
        run("stop");
        host = new ExampleHost();
        run(DATA_PACK);
        run("start", "join Op 2", "reload");
        assertEquals(shuffled, tableDrops());
        run("command Op rare_loot reroll");
        // A second reroll is expected to change at least one of the two drops.
        assertNotEquals(shuffled, tableDrops());
    }

    private List<String> tableDrops() {
        // Strips the leading count and the brackets, leaving the id of the single stack each table
        // drops.
        return Stream.of("minecraft:blocks/stone", "minecraft:chests/ruin")
                .map(table -> drops("chest", "Op", table).replaceAll("\\[\\d+ |]", "")).toList();
    }
}
