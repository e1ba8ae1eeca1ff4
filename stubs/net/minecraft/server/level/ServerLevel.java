// Stand-in for Minecraft's ServerLevel: keeps the world's saved data and shows the sounds played.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    public final List<String> sounds = new ArrayList<>();

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        this.server = server;
        this.dataStorage = dataStorage;
    }

    /**
     * Only records and prints the sound; nothing reaches any player.
     */
    public void playSound(Object player, double x, double y, double z, String sound, SoundSource source, float volume,
                          float pitch) {
        sounds.add(sound + " at " + x + " " + y + " " + z + " (" + source + ", volume " + volume + ", pitch " + pitch + ")");
        System.out.println("[sound] " + sounds.get(sounds.size() - 1));
    }

    public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }
}
