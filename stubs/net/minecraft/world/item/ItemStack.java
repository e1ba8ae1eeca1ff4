// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public final class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Only the count is checked; Minecraft's also treats an air item as empty.
     */
    public boolean isEmpty() { return count <= 0; }

    public Item getItem() { return item; }

    public int getCount() { return count; }

    public ItemStack copyWithCount(int count) { return new ItemStack(item, count); }

    @Override
    public String toString() { return count + " " + BuiltInRegistries.ITEM.getKey(item); }
}
