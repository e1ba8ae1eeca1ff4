// Stand-in for Fabric Loader: the game folder is the working directory.
package net.fabricmc.loader.api;

import java.io.File;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() {
        new File("config").mkdirs();
        return Path.of("config");
    }
}
