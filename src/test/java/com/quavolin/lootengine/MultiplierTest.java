/*
 * Tests the per-player factor, which doubles with each advancement that has a display up to 2^30,
 * and how advancement and constant modes scale drops and stack sizes.
 */
package com.quavolin.lootengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class MultiplierTest extends HostTest {

    /**
     * Cobblestone, a sword that the extra word makes damageable, and tables of 3 and of 500000000
     * cobblestone.
     */
    static final String[] DATA_PACK = {"item minecraft:cobblestone", "item minecraft:iron_sword damageable",
            "table mymod:rock minecraft:cobblestone*3", "table mymod:heap minecraft:cobblestone*500000000", "start"};
    static final String ADVANCEMENT = "advancement Steve minecraft:story/";

    @Test
    void factorDoublesWithEachShownAdvancementUpToTheCap() throws Exception {
        // A recipe advancement has no display, so the factor stays at 2^0 = 1.
        game(null, "start", "join Steve 0", "advancement Steve minecraft:recipes/misc/stick");
        // getMultiplierForPlayer reads advancements through the server that init stores.
        MultiplierManager.init(host.server);
        assertEquals(1, MultiplierManager.getMultiplierForPlayer(player("Steve")));
        run(ADVANCEMENT + "mine_stone", ADVANCEMENT + "smelt_iron");
        assertEquals(4, MultiplierManager.getMultiplierForPlayer(player("Steve")));
        // With 42 shown advancements in all, the factor would be 2^42; the exponent is clamped to
        // 30.
        for (int i = 0; i < 40; i++) run(ADVANCEMENT + i);
        assertEquals(1L << 30, MultiplierManager.getMultiplierForPlayer(player("Steve")));
    }

    @Test
    void advancementModeMultipliesByThePlayersOwnFactor() throws Exception {
        assumeTrue(EngineConfig.MULTIPLY == EngineConfig.Multiply.ADVANCEMENT);
        game(null, DATA_PACK);
        // Joining again after two advancements sends a second join message, now with 4x; one tick
        // lets the tick handler set the action bar.
        run("join Alex 0", "join Steve 0", ADVANCEMENT + "mine_stone", ADVANCEMENT + "smelt_iron", "join Steve 0", "tick 1");
        assertEquals("§6[The Complete Rare Drop Pack] §eYour drop multiplier: §64x", player("Steve").chat.get(1));
        assertEquals("§eDrop multiplier: §64x", player("Steve").actionBar);
        // 3 cobblestone times 4 gives 12, on a break or on a kill; the player without advancements
        // keeps 3.
        assertEquals("[12 minecraft:cobblestone]", drops("break", "Steve", "mymod:rock"));
        assertEquals("[12 minecraft:cobblestone]", drops("kill", "Steve", "mymod:rock"));
        assertEquals("[3 minecraft:cobblestone]", drops("break", "Alex", "mymod:rock"));
    }

    @Test
    void constantModeMultipliesEveryDropUpToTheCap() throws Exception {
        assumeTrue(EngineConfig.MULTIPLY == EngineConfig.Multiply.CONSTANT);
        game("{\"multiplyFactor\": 4}", DATA_PACK);
        run("join Steve 0", "tick 1");
        assertEquals("§eDrop multiplier: §64x", player("Steve").actionBar);
        assertEquals("[12 minecraft:cobblestone]", drops("loot", null, "mymod:rock"));
        // 500000000 times 4 is 2000000000, which is above the cap, so the stack holds 1073741823.
        assertEquals("[1073741823 minecraft:cobblestone]", drops("break", "Steve", "mymod:heap"));
        assertEquals(1073741823, maxStackSize("minecraft:cobblestone"));
        // The damageable sword keeps its stack size of 1.
        assertEquals(1, maxStackSize("minecraft:iron_sword"));
    }

    private int maxStackSize(String item) {
        return BuiltInRegistries.ITEM.get(Identifier.parse(item)).orElseThrow().value().components()
                .get(DataComponents.MAX_STACK_SIZE);
    }
}
