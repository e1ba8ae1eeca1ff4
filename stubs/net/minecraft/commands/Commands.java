// Stand-in for Minecraft's Commands: the server's command dispatcher.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;

/**
 * Starts empty, without Minecraft's vanilla commands registered.
 */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    public static CommandDispatcher.Literal<CommandSourceStack> literal(String name) {
        return new CommandDispatcher.Literal<>(name);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
}
