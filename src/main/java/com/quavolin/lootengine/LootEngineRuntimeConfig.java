/*
 * Holds the editable settings as a lazily loaded singleton backed by a JSON file, named after the
 * mod id, in the Fabric config directory. get loads on first use, reload reads the file or writes
 * the defaults when the file is absent, and save writes the current instance. An unreadable or
 * malformed file falls back to defaults without overwriting it, and write failures are dropped.
 */
package com.quavolin.lootengine;

import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Mutable runtime config saved as JSON in the config directory. */
public final class LootEngineRuntimeConfig {

    /**
     * Gson matches these fields by name. Because the class has a no-argument constructor, keys
     * missing from the file keep these defaults.
     */
    public long multiplyFactor = 4;
    public int autoshuffleIntervalSeconds = 300;
    public float rareChance = 0.1f;

    private static final Path PATH = FabricLoader.getInstance().getConfigDir()
            .resolve(LootEngineMod.MOD_ID + ".json");

    private static LootEngineRuntimeConfig instance;

    private LootEngineRuntimeConfig() {}

    public static LootEngineRuntimeConfig get() {
        if (instance == null) reload();
        return instance;
    }

    public static void reload() {
        if (Files.exists(PATH)) {
            try (Reader r = new FileReader(PATH.toFile())) {
                instance = new GsonBuilder().create().fromJson(r, LootEngineRuntimeConfig.class);
                // Gson returns null for an empty file, which lands here as defaults.
                if (instance == null) instance = new LootEngineRuntimeConfig();
            } catch (Exception e) {
                instance = new LootEngineRuntimeConfig();
            }
        } else {
            instance = new LootEngineRuntimeConfig();
            save();
        }
    }

    public static void save() {
        try (Writer w = new FileWriter(PATH.toFile())) {
            new GsonBuilder().setPrettyPrinting().create().toJson(instance, w);
        } catch (Exception ignored) {}
    }
}
