/*
 * Overwrites ItemInstance's default getMaxStackSize body so it always returns 1073741823,
 * whichever item the instance holds.
 */
package com.quavolin.lootengine.mixin;

import net.minecraft.world.item.ItemInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(ItemInstance.class)
public interface ItemStackMixin {

    @Overwrite
    default int getMaxStackSize() {
        return 1073741823;
    }

}
