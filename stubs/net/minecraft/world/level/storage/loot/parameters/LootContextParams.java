// Stand-in for Minecraft's LootContextParams; entities, damage source and block state are plain objects here.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParams {
    public static final Key<Vec3> ORIGIN = new Key<>();
    public static final Key<Object> THIS_ENTITY = new Key<>();
    public static final Key<Object> LAST_DAMAGE_PLAYER = new Key<>();
    public static final Key<Object> ATTACKING_ENTITY = new Key<>();
    public static final Key<Object> INTERACTING_ENTITY = new Key<>();
    public static final Key<Object> DAMAGE_SOURCE = new Key<>();
    public static final Key<Object> BLOCK_STATE = new Key<>();

    public static final class Key<T> {}

    public record Vec3(double x, double y, double z) {}
}
