// Stand-in for Minecraft's MinecraftServer: one world with its players, loot tables, commands, boss bars and ticks.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final CustomBossEvents customBossEvents = new CustomBossEvents();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ResourceManager resourceManager = new ResourceManager();
    public final Commands commands = new Commands();
    private Map<ResourceKey<LootTable>, LootTable> lootTables = Map.of();

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
    }

    /** Commands register, loot tables load, then STARTING and STARTED fire. */
    public void start() {
        // Every listener gets a null build context and DEDICATED, whatever the real environment
        // would be.
        CommandRegistrationCallback.EVENT.forEach(callback ->
                callback.register(commands.getDispatcher(), null, Commands.CommandSelection.DEDICATED));
        // Runs on the calling thread and finishes before join returns; the game reloads resources
        // in the background.
        reloadResources(getPackRepository().getSelectedIds()).join();
        ServerLifecycleEvents.SERVER_STARTING.forEach(listener -> listener.accept(this));
        ServerLifecycleEvents.SERVER_STARTED.forEach(listener -> listener.accept(this));
    }

    public void tickServer() { ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.accept(this)); }

    /**
     * Stopping only saves the overworld's saved data here.
     */
    public void stop() throws IOException { overworld.getDataStorage().save(); }

    /** Loads every loot table again through REPLACE and MODIFY; the old tables stay if that fails. */
    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        Map<ResourceKey<LootTable>, LootTable> loaded = new HashMap<>();
        try {
            // Tables come ready-made from the files map, not parsed from JSON as in the game.
            resourceManager.listResources("loot_table", file -> true).forEach((file, original) -> {
                ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(
                        file.getNamespace(), file.getPath().replaceAll("^loot_table/|\\.json$", "")));
                LootTable table = LootTableEvents.REPLACE.stream()
                        .map(listener -> listener.replaceLootTable(key, original, null, null))
                        .filter(replaced -> replaced != null).findFirst().orElse(original);
                LootTable.Builder builder = table.toBuilder();
                // Source and registries are null for every listener here, where Fabric supplies
                // both.
                LootTableEvents.MODIFY.forEach(listener -> listener.modifyLootTable(key, builder, null, null));
                loaded.put(key, builder.build());
            });
        } catch (RuntimeException e) {
            return CompletableFuture.failedFuture(e);
        }
        lootTables = loaded;
        return CompletableFuture.completedFuture(null);
    }

    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }

    /** Rolls a table and fires LootTableEvents.MODIFY_DROPS on the rolled list. */
    public List<ItemStack> getRandomItems(ResourceKey<LootTable> key, LootContext context) {
        List<ItemStack> drops = new ArrayList<>();
        getLootTable(key).getRandomItemsRaw(context, drops::add);
        LootTableEvents.MODIFY_DROPS.forEach(listener -> listener.modifyLootTableDrops(key, context, drops));
        return drops;
    }

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public CustomBossEvents getCustomBossEvents() { return customBossEvents; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public ResourceManager getResourceManager() { return resourceManager; }

    /**
     * A fixed list here; the game returns the packs actually selected.
     */
    public PackRepository getPackRepository() { return () -> List.of("vanilla"); }

    public static class PlayerList {
        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> getPlayers() { return players; }

        public void broadcastSystemMessage(Component message, boolean overlay) {
            players.forEach(player -> player.sendSystemMessage(message, overlay));
        }
    }

    public static class CustomBossEvents extends LinkedHashMap<Identifier, Bar> {
        public Bar create(Identifier id, Component name) {
            Bar bar = new Bar();
            bar.setName(name);
            put(id, bar);
            return bar;
        }
    }

    public static class Bar {
        public Component name;
        public int value;
        public int max = 100;
        public final Set<ServerPlayer> players = new LinkedHashSet<>();

        public void setName(Component name) { this.name = name; }

        public void setValue(int value) { this.value = value; }

        public void setMax(int max) { this.max = max; }

        public void addPlayer(ServerPlayer player) { players.add(player); }
    }

    public interface PackRepository {
        Collection<String> getSelectedIds();
    }

    /** The data pack's files; here loot tables keyed as "ns:loot_table/path.json". */
    public static class ResourceManager {
        public final Map<Identifier, LootTable> files = new LinkedHashMap<>();

        public Map<Identifier, LootTable> listResources(String folder, Predicate<Identifier> filter) {
            Map<Identifier, LootTable> found = new LinkedHashMap<>(files);
            found.keySet().removeIf(id -> !id.getPath().startsWith(folder + "/") || !filter.test(id));
            return found;
        }
    }
}
