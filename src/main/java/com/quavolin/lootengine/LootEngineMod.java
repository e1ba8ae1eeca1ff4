/*
 * Fabric entrypoint that wires the features to game events, gating each by the compile-time flags
 * in EngineConfig. The server lifecycle hooks store the running server in a static field and
 * reload the JSON config before the server starts. Once the server has started, they initialise
 * MultiplierManager and the autoshuffle bar. Join and block-break events feed the per-player
 * multiplier state and the countdown bar, and the subsystem register calls add their own loot
 * table and tick listeners.
 */
package com.quavolin.lootengine;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main loot engine mod entrypoint.
 *
 * Each feature is conditionally registered based on {@link EngineConfig} flags.
 */
public class LootEngineMod implements ModInitializer {

    public static final String MOD_ID = EngineConfig.MOD_ID;
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Currently running server — null until a server starts. */
    public static MinecraftServer server;

    @Override
    public void onInitialize() {
        // -- stack size: raise the max stack size of undamageable items so multiplied stacks aren't capped --
        if (EngineConfig.MULTIPLY != EngineConfig.Multiply.NONE) {
            // Any item that has no max damage component, or one at zero or below, gets the raised
            // stack limit. This is the same ceiling Multiplier clamps counts to.
            DefaultItemComponentEvents.MODIFY.register(context -> {
                context.modify(
                        item -> {
                            Integer maxDmg = item.components().get(DataComponents.MAX_DAMAGE);
                            return maxDmg == null || maxDmg <= 0;
                        },
                        (builder, item) -> builder.set(DataComponents.MAX_STACK_SIZE, 1073741823)
                );
            });
        }

        // -- server lifecycle hooks --
        ServerLifecycleEvents.SERVER_STARTING.register(s -> {
            // LootHandler's REPLACE listener does nothing while this field is null, so it is set
            // before anything else happens on start-up.
            server = s;
            // Reloaded on every server start, so edits to the JSON file apply the next time a
            // server starts.
            LootEngineRuntimeConfig.reload();
        });
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            server = s;
            if (EngineConfig.MULTIPLY == EngineConfig.Multiply.ADVANCEMENT) {
                MultiplierManager.init(s);
            }
            // Returns immediately unless autoshuffle is enabled.
            AutoShuffle.onServerStarted(s);
        });

        if (EngineConfig.MULTIPLY == EngineConfig.Multiply.ADVANCEMENT
                || EngineConfig.MULTIPLY == EngineConfig.Multiply.CONSTANT) {
            MultiplierManager.registerTick();
        }

        if (EngineConfig.MULTIPLY == EngineConfig.Multiply.ADVANCEMENT) {
            // Records the last player to break a block. Multiplier falls back to this player for
            // block loot contexts that carry no player.
            PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
                if (player instanceof ServerPlayer sp) {
                    MultiplierManager.setLastBreakingPlayer(sp);
                }
            });
        }

        ServerPlayConnectionEvents.JOIN.register((handler, sender, srv) -> {
            if (EngineConfig.MULTIPLY == EngineConfig.Multiply.ADVANCEMENT) {
                MultiplierManager.onPlayerJoin(handler.player);
            }
            // Adds the joining player to the countdown bar when autoshuffle is on.
            AutoShuffle.onPlayerJoin(srv, handler.player);
        });

        // -- subsystems --
        LootHandler.register();
        Multiplier.register();
        AutoShuffle.register();
        CommandHandler.register();

        // Logs the compile-time flags once, after every listener has been registered.
        LOGGER.info("[{}] Loot engine ready (shuffle={}, rare={}, multiply={}, autoshuffle={})",
                MOD_ID, EngineConfig.SHUFFLE, EngineConfig.RARE, EngineConfig.MULTIPLY, EngineConfig.AUTOSHUFFLE);
    }
}
