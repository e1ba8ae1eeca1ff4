/*
 * Drives the config screen through the host: Cancel must leave the file untouched, Save & Quit
 * must write the chosen value, and Reset must bring back the default.
 */
package com.quavolin.lootengine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends HostTest {

    @Test
    void cancelLeavesTheFileSaveAndQuitWritesTheChoiceAndResetTheDefault() throws Exception {
        game("{\"rareChance\": 0.25}", "config", "press Rare Drop Chance", "press Cancel");
        assertEquals("Mods", host.minecraft.screen.title.getString());
        // The file is compared as raw text, so even rewriting the same value would fail the check.
        assertEquals("{\"rareChance\": 0.25}", Files.readString(CONFIG));

        run("config", "press Rare Drop Chance", "press Save & Quit");
        // One press of the cycle button moves the chance from 0.25 to 0.05.
        assertEquals(0.05f, savedRareChance());

        run("config");
        // The rare chance row is the last one, so its Reset is the last.
        long resets = host.minecraft.screen.widgets.stream().filter(b -> b.getMessage().getString().equals("Reset")).count();
        run("press Reset " + resets, "press Save & Quit");
        assertEquals(0.1f, savedRareChance());
        assertEquals("Mods", host.minecraft.screen.title.getString());
    }

    private float savedRareChance() throws Exception {
        // Parses the saved file, so only the value is compared and not its layout.
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().get("rareChance").getAsFloat();
    }
}
