package com.quavolin.lootengine;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Drop factors per player, their display, and the last block breaker that Multiplier falls back on. */
public final class MultiplierManager {

    private MultiplierManager() {}

    /** 2^30 already passes Multiplier's count cap of 1073741823; the factor stays within a long. */
    private static final int MAX_EXPONENT = 30;

    private static MinecraftServer server;
    /** Kept until the next break. */
    private static ServerPlayer lastBreakingPlayer;

    public static void init(MinecraftServer s) {
        server = s;
    }

    /** Shows each online player, on the action bar, the factor that applies to them. */
    public static void registerTick() {
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            for (ServerPlayer player : s.getPlayerList().getPlayers()) {
                long factor = EngineConfig.MULTIPLY == EngineConfig.Multiply.CONSTANT
                        ? LootEngineRuntimeConfig.get().multiplyFactor
                        : getMultiplierForPlayer(player);
                player.sendSystemMessage(Component.literal("§eDrop multiplier: §6" + factor + "x"), true);
            }
        });
    }

    public static void setLastBreakingPlayer(ServerPlayer player) {
        lastBreakingPlayer = player;
    }

    public static ServerPlayer getLastBreakingPlayer() {
        return lastBreakingPlayer;
    }

    public static void onPlayerJoin(ServerPlayer player) {
        player.sendSystemMessage(Component.literal("§6[" + EngineConfig.DISPLAY_NAME + "] §eYour drop multiplier: §6"
                + getMultiplierForPlayer(player) + "x"), false);
    }

    /** 2 to the power of the completed advancements that have a display (recipe unlocks have none). */
    public static long getMultiplierForPlayer(ServerPlayer player) {
        long completed = server.getAdvancements().getAllAdvancements().stream()
                .filter(holder -> holder.value().display().isPresent())
                .filter(holder -> player.getAdvancements().getOrStartProgress(holder).isDone())
                .count();
        return 1L << Math.min(completed, MAX_EXPONENT);
    }
}
