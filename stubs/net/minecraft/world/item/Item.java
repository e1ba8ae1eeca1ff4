// Stand-in for Minecraft's Item: an item type with its components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;

public class Item {
    private final DataComponentMap components = new DataComponentMap();

    public DataComponentMap components() { return components; }
}
