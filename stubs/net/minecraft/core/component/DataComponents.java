// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

/**
 * Only two of Minecraft's components.
 */
public final class DataComponents {
    public static final Type<Integer> MAX_DAMAGE = new Type<>("max_damage");
    public static final Type<Integer> MAX_STACK_SIZE = new Type<>("max_stack_size");

    public record Type<T>(String name) {
        public String toString() { return name; }
    }
}
