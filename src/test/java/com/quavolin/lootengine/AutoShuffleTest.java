/*
 * Checks that the automatic reshuffle boss bar reaches a joining player and counts down, and that
 * each reshuffle sends both chat messages on the tick the test expects.
 */
package com.quavolin.lootengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.List;

import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class AutoShuffleTest extends HostTest {

    @Test
    void barReachesAJoiningPlayerAndCountsDownToEachReshuffle() throws Exception {
        assumeTrue(EngineConfig.AUTOSHUFFLE);
        game("{\"autoshuffleIntervalSeconds\": 60}", "start", "join Steve 0", "tick 20");
        var bar = host.server.getCustomBossEvents().get(Identifier.parse("rare_loot:autoshuffle"));
        assertTrue(bar.players.contains(player("Steve")));
        // Twenty ticks in, 5980 of the 6000 ticks remain, shown as 4:59.
        assertEquals("Next Reshuffle: 4:59 5980/6000", bar.name.getString() + " " + bar.value + "/" + bar.max);
        player("Steve").chat.clear();
        run("tick 5980");
        assertEquals(List.of(RESHUFFLING, DONE), player("Steve").chat);
        run("tick 1199");
        assertEquals(2, player("Steve").chat.size());
        // The next reshuffle is expected 1200 ticks after the first, and it adds two messages to
        // the two already there.
        run("tick 1");
        assertEquals(4, player("Steve").chat.size());
    }
}
