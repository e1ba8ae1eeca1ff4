// Example host, a stand-in for Fabric Loader, a Minecraft 26.1 server and client, and Mod Menu: it loads the mod as
// fabric.mod.json says and turns each line on standard input into what an operator or a player does.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class ExampleHost {
    /** Where blocks break, entities die and chests stand. */
    static final LootContextParams.Vec3 POS = new LootContextParams.Vec3(0.5, 64, 0.5);

    public final MinecraftServer server = new MinecraftServer(Path.of("world"));
    public final Map<String, ServerPlayer> players = new HashMap<>();
    public final Minecraft minecraft = new Minecraft();
    private final Map<ServerPlayer, String> shown = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (ModInitializer mod : entrypoints("main", ModInitializer.class)) mod.onInitialize();
        ExampleHost host = new ExampleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!host.run(line)) return;
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** Creates each entrypoint of a kind that fabric.mod.json names, as the loader does. */
    public static <T> List<T> entrypoints(String kind, Class<T> type) throws ReflectiveOperationException {
        var mod = JsonParser.parseReader(new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json")));
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
            // Each entry must be a plain class-name string, and a new instance is made on every
            // call, so each config line builds a fresh Mod Menu entrypoint; Fabric Loader also
            // accepts objects with an adapter and creates each entrypoint only once.
            entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return entrypoints;
    }

    /** Runs one line; false after stop. */
    public boolean run(String line) throws Exception {
        String[] w = line.trim().split(" +");
        String rest = line.trim().substring(w[0].length()).trim();
        switch (w[0]) {
            case "item" -> {
                Item item = new Item();
                BuiltInRegistries.ITEM.register(Identifier.parse(w[1]), item);
                var components = new DataComponentMap.Builder(item.components());
                components.set(DataComponents.MAX_STACK_SIZE, w.length > 2 ? 1 : 64);
                if (w.length > 2) components.set(DataComponents.MAX_DAMAGE, 250);
            }
            case "table" -> {
                LootTable.Builder table = LootTable.lootTable();
                for (int i = 2; i < w.length; i++) {
                    String[] stack = (w[i] + "*1").split("\\*");
                    Item item = BuiltInRegistries.ITEM.get(Identifier.parse(stack[0])).orElseThrow().value();
                    table.withPool(LootPool.lootPool().add(new LootItem(item, Integer.parseInt(stack[1]))));
                }
                Identifier id = Identifier.parse(w[1]);
                server.getResourceManager().files.put(
                        Identifier.fromNamespaceAndPath(id.getNamespace(), "loot_table/" + id.getPath() + ".json"), table.build());
            }
            case "start" -> {
                // The items take their component events before the server starts.
                DefaultItemComponentEvents.MODIFY.forEach(listener -> listener.accept((predicate, modifier) -> {
                    for (Item item : BuiltInRegistries.ITEM) {
                        if (predicate.test(item)) modifier.accept(new DataComponentMap.Builder(item.components()), item);
                    }
                }));
                BuiltInRegistries.ITEM.forEach(i -> System.out.println("[item] " + BuiltInRegistries.ITEM.getKey(i) + " " + i.components()));
                server.start();
            }
            case "join" -> {
                ServerPlayer player = players.computeIfAbsent(w[1], name ->
                        new ServerPlayer(server, name, w[2].equals("none") ? null : PermissionLevel.values()[Integer.parseInt(w[2])]));
                server.getPlayerList().getPlayers().remove(player);
                server.getPlayerList().getPlayers().add(player);
                // The packet sender passed to listeners is null here, unlike Fabric, which hands
                // them a real sender.
                ServerPlayConnectionEvents.JOIN.forEach(listener ->
                        listener.onPlayReady(new ServerPlayConnectionEvents.Handler(player), null, server));
            }
            case "advancement" -> players.get(w[1]).getAdvancements().award(server.getAdvancements().get(Identifier.parse(w[2])));
            case "break", "kill", "chest" -> System.out.println("[" + w[1] + " drops] " + drops(w[0], w[1], w[2]));
            case "loot" -> System.out.println("[drops] " + drops("loot", null, w[1]));
            case "command" -> {
                try {
                    server.commands.getDispatcher().execute(rest.substring(w[1].length()).trim(),
                            players.get(w[1]).createCommandSourceStack());
                } catch (IllegalArgumentException e) {
                    players.get(w[1]).sendSystemMessage(Component.literal(e.getMessage()), false);
                }
            }
            case "tick" -> {
                // Ticks run by calling tickServer directly, with no timing between them, unlike a
                // real server loop.
                for (int i = Integer.parseInt(w[1]); i > 0; i--) server.tickServer();
            }
            case "reload" -> server.reloadResources(server.getPackRepository().getSelectedIds()).exceptionally(e -> {
                System.out.println("[reload failed] " + e);
                return null;
            });
            case "stop" -> {
                server.stop();
                return false;
            }
            case "config" -> {
                minecraft.setScreenAndShow(new Screen(Component.literal("Mods")) {});
                for (ModMenuApi api : entrypoints("modmenu", ModMenuApi.class)) {
                    minecraft.setScreenAndShow(api.getModConfigScreenFactory().create(minecraft.screen));
                }
            }
            case "press" -> press(rest);
            default -> System.out.println("unknown: " + w[0]);
        }
        show(w[0]);
        return true;
    }

    /** What a player gets from a table on breaking a block, killing an entity or opening a chest; "loot": no position. */
    public List<ItemStack> drops(String how, String playerName, String table) {
        ServerPlayer player = players.get(playerName);
        // Built straight from the level, unlike Minecraft, where a LootContext is built from
        // LootParams.
        LootContext context = new LootContext(server.overworld());
        switch (how) {
            case "break" -> {
                PlayerBlockBreakEvents.AFTER.forEach(listener ->
                        listener.afterBlockBreak(server.overworld(), player, POS, table, null));
                // The block state parameter is the table id string here, not a BlockState as in
                // Minecraft.
                context.withParameter(LootContextParams.BLOCK_STATE, table);
            }
            // The entity and the damage source are strings here, not an Entity and a DamageSource.
            case "kill" -> context.withParameter(LootContextParams.THIS_ENTITY, table)
                    .withParameter(LootContextParams.DAMAGE_SOURCE, "player_attack")
                    .withParameter(LootContextParams.ATTACKING_ENTITY, player)
                    .withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player);
            case "chest" -> context.withParameter(LootContextParams.THIS_ENTITY, player);
            default -> { }
        }
        if (player != null) context.withParameter(LootContextParams.ORIGIN, POS);
        return server.getRandomItems(ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse(table)), context);
    }

    /** Presses the n-th widget (the first if no number ends the label) whose label or text is the label. */
    private void press(String label) {
        String name = label.replaceFirst(" \\d+$", "");
        int n = name.equals(label) ? 1 : Integer.parseInt(label.substring(name.length() + 1));
        minecraft.screen.widgets.stream()
                .filter(b -> b.getMessage().getString().equals(name) || b instanceof CycleButton<?> c && c.label.getString().equals(name))
                .skip(n - 1).findFirst().orElseThrow(() -> new IllegalArgumentException("no widget " + label)).onPress();
    }

    /** Prints the screen after a client line, or each player's action bar and boss bars where they changed. */
    private void show(String command) {
        if (command.equals("config") || command.equals("press")) {
            GuiGraphicsExtractor g = new GuiGraphicsExtractor();
            minecraft.screen.extractRenderState(g, 0, 0, 0);
            System.out.println("[screen] " + minecraft.screen.title.getString());
            g.drawn.forEach(text -> System.out.println("  " + text));
            return;
        }
        players.values().forEach(player -> {
            String status = player.actionBar == null ? "" : " | action bar: " + player.actionBar;
            for (var bar : server.getCustomBossEvents().values()) {
                if (bar.players.contains(player)) status += " | boss bar: " + bar.name.getString() + " " + bar.value + "/" + bar.max;
            }
            if (!status.equals(shown.put(player, status)) && !status.isEmpty()) {
                System.out.println("[" + player.name + "] " + status.substring(3));
            }
        });
    }
}
