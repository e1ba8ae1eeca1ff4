// Stand-in for Minecraft's Container (a mixin target).
package net.minecraft.world;

public interface Container {
    default int getMaxStackSize() { return 99; }
}
