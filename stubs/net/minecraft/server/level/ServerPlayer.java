// Stand-in for Minecraft's ServerPlayer: keeps the chat and action bar that reach the player, and shows the chat.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager.PlayerAdvancements;
import net.minecraft.server.permissions.PermissionLevel;

public class ServerPlayer {
    public final String name;
    private final CommandSourceStack source;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public final List<String> chat = new ArrayList<>();
    public String actionBar;

    public ServerPlayer(MinecraftServer server, String name, PermissionLevel permissionLevel) {
        this.name = name;
        this.source = new CommandSourceStack(server, permissionLevel);
    }

    /** overlay: on the action bar instead of the chat. */
    public void sendSystemMessage(Component message, boolean overlay) {
        if (overlay) {
            actionBar = message.getString();
        } else {
            chat.add(message.getString());
            System.out.println("[" + name + " chat] " + message.getString());
        }
    }

    public PlayerAdvancements getAdvancements() { return advancements; }

    public CommandSourceStack createCommandSourceStack() { return source; }
}
