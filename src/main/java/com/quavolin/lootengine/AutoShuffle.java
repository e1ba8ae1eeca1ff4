package com.quavolin.lootengine;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Auto-reshuffle timer. Updates the countdown boss bar and reshuffles when the timer runs out. */
public final class AutoShuffle {

    private AutoShuffle() {}

    /**
     * First cycle length in ticks, at 20 ticks per second: 6000 ticks is 300 seconds. Later cycles
     * take the configured interval instead.
     */
    private static int timer = 6000;
    private static final Identifier BAR_ID =
            Identifier.fromNamespaceAndPath(LootEngineMod.MOD_ID, "autoshuffle");

    public static void register() {
        if (!EngineConfig.AUTOSHUFFLE) return;
        ServerTickEvents.END_SERVER_TICK.register(AutoShuffle::tick);
    }

    /** Gets the countdown bar, or creates it, and shows it to the players online. */
    public static void onServerStarted(MinecraftServer server) {
        if (!EngineConfig.AUTOSHUFFLE) return;
        var bar = server.getCustomBossEvents().get(BAR_ID);
        if (bar == null) bar = server.getCustomBossEvents().create(BAR_ID, Component.literal("Next Reshuffle"));
        // The maximum is the length of the current cycle in ticks.
        bar.setMax(timer);
        server.getPlayerList().getPlayers().forEach(bar::addPlayer);
    }

    public static void onPlayerJoin(MinecraftServer server, ServerPlayer player) {
        if (!EngineConfig.AUTOSHUFFLE) return;
        server.getCustomBossEvents().get(BAR_ID).addPlayer(player);
    }

    private static void tick(MinecraftServer server) {
        timer--;

        var bar = server.getCustomBossEvents().get(BAR_ID);
        if (bar != null) {
            // Clamped so the bar never shows a negative count. For example, 1234 ticks gives 61
            // seconds, shown as "1:01".
            int remaining = Math.max(0, timer);
            bar.setValue(remaining);
            int secs = remaining / 20;
            bar.setName(Component.literal(
                    String.format("Next Reshuffle: %d:%02d", secs / 60, secs % 60)));
        }

        if (timer <= 0) {
            // The interval is set in seconds and converted to ticks, so 300 becomes 6000. The
            // timer restarts before the reshuffle runs.
            timer = LootEngineRuntimeConfig.get().autoshuffleIntervalSeconds * 20;
            Reshuffle.perform(server);
        }
    }
}
