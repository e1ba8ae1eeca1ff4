/*
 * Scales the count of every non-empty stack dropped from any loot table when a multiply mode is
 * set. In CONSTANT mode the factor comes from the runtime config. In ADVANCEMENT mode it comes
 * from MultiplierManager for the player resolved from the loot context, and drops are left
 * unchanged when no player is found. Factors of 1 or less change nothing.
 */
package com.quavolin.lootengine;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class Multiplier {

    private Multiplier() {}

    public static void register() {
        if (EngineConfig.MULTIPLY == EngineConfig.Multiply.NONE) return;

        LootTableEvents.MODIFY_DROPS.register((key, context, drops) -> {
            long mult;
            if (EngineConfig.MULTIPLY == EngineConfig.Multiply.CONSTANT) {
                mult = LootEngineRuntimeConfig.get().multiplyFactor;
            } else {
                // ADVANCEMENT mode — resolve player
                ServerPlayer player = resolvePlayer(context);
                if (player == null) return;
                mult = MultiplierManager.getMultiplierForPlayer(player);
            }
            if (mult <= 1) return;
            for (int i = 0; i < drops.size(); i++) {
                var stack = drops.get(i);
                if (stack == null || stack.isEmpty()) continue;
                // The product is computed as a long so it cannot overflow int. For example, 64
                // items at factor 64 give 4096, and anything above the cap is clamped before
                // narrowing to int.
                long newCount = stack.getCount() * mult;
                int capped = (int) Math.min(newCount, 1073741823L);
                // The slot gets a copy with the new count rather than having the existing stack
                // changed in place.
                drops.set(i, stack.copyWithCount(capped));
            }
        });
    }

    /**
     * Checks context parameters in a fixed order: the last damaging player, then the attacker,
     * then the interacting entity, then the entity itself, the last only when there is no damage
     * source. The first of these that is a ServerPlayer is used.
     */
    private static ServerPlayer resolvePlayer(LootContext context) {
        ServerPlayer player = null;

        var lastDamagePlayer = context.getOptionalParameter(LootContextParams.LAST_DAMAGE_PLAYER);
        if (lastDamagePlayer instanceof ServerPlayer sp) player = sp;

        if (player == null) {
            var attacker = context.getOptionalParameter(LootContextParams.ATTACKING_ENTITY);
            if (attacker instanceof ServerPlayer sp) player = sp;
        }

        if (player == null) {
            var interacting = context.getOptionalParameter(LootContextParams.INTERACTING_ENTITY);
            if (interacting instanceof ServerPlayer sp) player = sp;
        }

        if (player == null) {
            var thisEntity = context.getOptionalParameter(LootContextParams.THIS_ENTITY);
            if (thisEntity instanceof ServerPlayer sp
                    && context.getOptionalParameter(LootContextParams.DAMAGE_SOURCE) == null) {
                player = sp;
            }
        }

        // Fallback: block break context
        if (player == null && context.getOptionalParameter(LootContextParams.BLOCK_STATE) != null) {
            // Block loot carries none of the checked entities, so the player recorded by the
            // block-break listener is used. That player is whoever broke a block most recently.
            player = MultiplierManager.getLastBreakingPlayer();
        }

        return player;
    }
}
