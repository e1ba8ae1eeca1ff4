// Stand-in for Minecraft's DataComponentMap; its Builder writes into the map it was made for.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataComponentMap {
    private final Map<DataComponents.Type<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponents.Type<T> type) { return (T) values.get(type); }

    public String toString() { return values.toString(); }

    public static class Builder {
        private final DataComponentMap map;

        public Builder(DataComponentMap map) { this.map = map; }

        /**
         * Writes into the existing map at once; Minecraft's builder makes a new map in build().
         */
        public <T> Builder set(DataComponents.Type<T> type, T value) {
            map.values.put(type, value);
            return this;
        }
    }
}
