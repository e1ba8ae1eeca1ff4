package com.quavolin.lootengine;

import java.nio.file.Files;
import java.nio.file.Path;

import example.ExampleHost;
import net.fabricmc.api.ModInitializer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;

/** Each test class has a JVM of its own (see the pom), so the mod is loaded once per class, as the loader does. */
abstract class HostTest {

    static final Path CONFIG = Path.of("config", "rare_loot.json");
    static final String RESHUFFLING = "§6[The Complete Rare Drop Pack] §eReshuffling all drops...";
    static final String DONE = "§6[The Complete Rare Drop Pack] §aDone! All drops reshuffled.";

    ExampleHost host;

    @BeforeAll
    static void loadMod() throws Exception {
        for (ModInitializer mod : ExampleHost.entrypoints("main", ModInitializer.class)) mod.onInitialize();
    }

    /** A new game, as a new process starts it: no saved world, the given config file (or none). */
    void game(String config, String... lines) throws Exception {
        LootEngineMod.server = null;
        Files.deleteIfExists(Path.of("world", "data", "rare_loot_mapping.json"));
        Files.deleteIfExists(CONFIG);
        if (config != null) Files.writeString(Files.createDirectories(CONFIG.getParent()).resolve(CONFIG.getFileName()), config);
        host = new ExampleHost();
        run(lines);
    }

    void run(String... lines) throws Exception {
        for (String line : lines) host.run(line);
    }

    ServerPlayer player(String name) {
        return host.players.get(name);
    }

    String drops(String how, String player, String table) {
        return host.drops(how, player, table).toString();
    }
}
