/*
 * Checks that with a rare chance of 1.0 only the in-scope table gains the rare item, and that the
 * pling sounds when a player opens that chest but not for loot rolled with no position.
 */
package com.quavolin.lootengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class RareLootTest extends HostTest {

    @Test
    void inScopeTablesDropFromTheRarePoolWithAPlingWhereTheyDrop() throws Exception {
        assumeTrue(EngineConfig.RARE);
        // Of the rare ids only the elytra is a registered item; the pool skips the others.
        game("{\"rareChance\": 1.0}", "item minecraft:stone", "item minecraft:elytra",
                "table minecraft:chests/ruin minecraft:stone", "table mymod:ruin minecraft:stone", "start", "join Steve 0");
        // Counts are stripped so that only ids are compared; the modded table is out of scope and
        // drops only its stone.
        assertEquals("[minecraft:stone]", drops("chest", "Steve", "mymod:ruin").replaceAll("\\d+ ", ""));
        assertEquals("[minecraft:stone, minecraft:elytra]", drops("loot", null, "minecraft:chests/ruin").replaceAll("\\d+ ", ""));
        assertEquals(List.of(), host.server.overworld().sounds);
        drops("chest", "Steve", "minecraft:chests/ruin");
        // The sound plays at the host's chest position, 0.5 64.0 0.5.
        assertEquals(List.of("minecraft:block.note_block.pling at 0.5 64.0 0.5 (PLAYERS, volume 1.0, pitch 2.0)"),
                host.server.overworld().sounds);
    }
}
