// Stand-in for Minecraft's CommandSourceStack: who runs a command, with which permissions.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;

/**
 * Holds only a server and permission level, unlike Minecraft's fuller source.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final PermissionLevel level;

    public CommandSourceStack(MinecraftServer server, PermissionLevel level) {
        this.server = server;
        this.level = level;
    }

    public MinecraftServer getServer() { return server; }

    public Object permissions() { return level == null ? java.util.Set.of() : new LevelBasedPermissionSet(level); }
}
