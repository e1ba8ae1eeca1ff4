package com.quavolin.lootengine;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Resets the mapping (new random assignments) and reloads the server
 * resources.
 */
public final class Reshuffle {

    private Reshuffle() {}

    /**
     * Order matters: the stored mapping and the handler state are cleared before the reload, so
     * tables reloaded afterwards get fresh assignments instead of old ones.
     */
    public static void perform(MinecraftServer server) {
        // Reset the persisted mapping so LootHandler re-assigns fresh items
        ShuffleMappingState.getOrCreate(server).reset();

        // Reset the loot handler state as well
        LootHandler.reset();

        // This is sent before the asynchronous reload starts. The "Done" message follows only if
        // the reload succeeds.
        server.getPlayerList().broadcastSystemMessage(
            Component.literal("§6[" + EngineConfig.DISPLAY_NAME + "] §eReshuffling all drops..."),
            false
        );

        // Full server reload
        server.reloadResources(server.getPackRepository().getSelectedIds())
              .thenRun(() ->
                  server.getPlayerList().broadcastSystemMessage(
                      Component.literal("§6[" + EngineConfig.DISPLAY_NAME + "] §aDone! All drops reshuffled."),
                      false
                  )
              )
              .exceptionally(e -> {
                  // On failure only a log entry is written and players get no "Done" message.
                  // Returning null completes the Void stage.
                  LootEngineMod.LOGGER.error("[{}] Reload failed after reshuffle", LootEngineMod.MOD_ID, e);
                  return null;
              });
    }
}
