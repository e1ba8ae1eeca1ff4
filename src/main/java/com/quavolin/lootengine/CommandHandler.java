/*
 * Adds a /rare_loot command whose reroll subcommand runs Reshuffle.perform on the sender's server.
 * It is registered through Fabric's command callback only when EngineConfig.SHUFFLE is true, so
 * with that flag false the command does not exist. The requires filter admits a source only if its
 * permissions are level-based and at or above the gamemaster level, and any other permission set
 * is refused.
 */
package com.quavolin.lootengine;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;

/** Registers /rare_loot reroll command tree. */
public final class CommandHandler {

    private CommandHandler() {}

    public static void register() {
        if (!EngineConfig.SHUFFLE) return;
        CommandRegistrationCallback.EVENT.register(CommandHandler::registerCommands);
    }

    /**
     * The reshuffle acts on the server that the command source belongs to, and the 1 returned is
     * the Brigadier success count.
     */
    private static int executeReroll(CommandContext<CommandSourceStack> context) {
        Reshuffle.perform(context.getSource().getServer());
        return 1;
    }

    private static void registerCommands(
            CommandDispatcher<CommandSourceStack> dispatcher,
            CommandBuildContext registryAccess,
            Commands.CommandSelection environment) {
        dispatcher.register(
                Commands.literal("rare_loot")
                        .requires(source -> {
                            var perms = source.permissions();
                            // Levels are compared by enum ordinal, so any level whose ordinal is
                            // at least that of GAMEMASTERS passes.
                            if (perms instanceof LevelBasedPermissionSet lbps) {
                                return lbps.level().ordinal() >= PermissionLevel.GAMEMASTERS.ordinal();
                            }
                            return false;
                        })
                        .then(Commands.literal("reroll").executes(CommandHandler::executeReroll))
        );
    }
}
