/*
 * Checks how the config file is read at start: defaults are written when the file is absent, the
 * file is kept unchanged when malformed, and missing fields are filled in.
 */
package com.quavolin.lootengine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class RuntimeConfigTest extends HostTest {

    @Test
    void firstRunWritesTheDefaults() throws Exception {
        game(null, "start");
        // The text is compared exactly, so field order, the two-space indent and number formats
        // all count.
        assertEquals("{\n  \"multiplyFactor\": 4,\n  \"autoshuffleIntervalSeconds\": 300,\n  \"rareChance\": 0.1\n}",
                Files.readString(CONFIG));
    }

    @Test
    void malformedFileGivesTheDefaultsAndStaysAsItIs() throws Exception {
        // The closing brace is missing, and the file must not be overwritten with defaults.
        game("{\"multiplyFactor\": 8,", "start");
        assertEquals(4, LootEngineRuntimeConfig.get().multiplyFactor);
        assertEquals("{\"multiplyFactor\": 8,", Files.readString(CONFIG));
    }

    @Test
    void missingFieldKeepsItsDefault() throws Exception {
        game("{\"rareChance\": 0.25}", "start");
        assertEquals(0.25f, LootEngineRuntimeConfig.get().rareChance);
        assertEquals(300, LootEngineRuntimeConfig.get().autoshuffleIntervalSeconds);
    }
}
