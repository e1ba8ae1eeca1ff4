// Stand-in for Minecraft's LootContext: the level, parameters and random source of one roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootContext {
    private final ServerLevel level;
    private final Map<LootContextParams.Key<?>, Object> params = new HashMap<>();
    private final Random random = new Random();

    public LootContext(ServerLevel level) { this.level = level; }

    /**
     * Changes this context in place; the game sets parameters on a builder before the context
     * exists.
     */
    public <T> LootContext withParameter(LootContextParams.Key<T> key, T value) {
        params.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOptionalParameter(LootContextParams.Key<T> key) { return (T) params.get(key); }

    public ServerLevel getLevel() { return level; }

    public Random getRandom() { return random; }
}
