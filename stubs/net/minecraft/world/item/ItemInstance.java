// Stand-in for Minecraft's ItemInstance (a mixin target).
package net.minecraft.world.item;

public interface ItemInstance {
    default int getMaxStackSize() { return 64; }
}
