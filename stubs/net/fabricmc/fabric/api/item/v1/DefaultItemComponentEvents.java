// Stand-in for Fabric API's DefaultItemComponentEvents.
package net.fabricmc.fabric.api.item.v1;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

/**
 * Listeners are Consumers here, unlike Fabric's ModifyCallback interface.
 */
public final class DefaultItemComponentEvents {
    public static final Event<Consumer<ModifyContext>> MODIFY = new Event<>();

    public interface ModifyContext {
        void modify(Predicate<Item> itemPredicate, BiConsumer<DataComponentMap.Builder, Item> builderConsumer);
    }
}
