// Stand-in for Minecraft's SoundEvents; a sound is its id here.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final String NOTE_BLOCK_PLING = "minecraft:block.note_block.pling";
}
