// Stand-in for Minecraft's DimensionDataStorage: one SavedData per type, read from and saved to JSON files.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            try {
                // Reads JSON with no data fixing; the game keeps saved data as NBT .dat files.
                return Files.exists(file(type)) ? type.codec().decode(JsonParser.parseString(Files.readString(file(type))))
                        : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void save() throws IOException {
        Files.createDirectories(folder);
        for (var entry : cache.entrySet()) {
            var type = (SavedDataType<SavedData>) entry.getKey();
            if (entry.getValue().isDirty()) {
                Files.writeString(file(type), type.codec().encode(entry.getValue()).toString());
            }
            entry.getValue().setDirty(false);
        }
    }

    private Path file(SavedDataType<?> type) {
        return folder.resolve(type.id().getNamespace() + "_" + type.id().getPath() + ".json");
    }
}
