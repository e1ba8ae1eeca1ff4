// Stand-in for Minecraft's Registry: values by id and ids by value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new HashMap<>();

    public record Holder<T>(T value) {}

    /**
     * A repeated id or value replaces the old entry here; Minecraft's registries refuse duplicate
     * keys.
     */
    public void register(Identifier id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    public Identifier getKey(T value) { return byValue.get(value); }

    public Optional<Holder<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)).map(Holder::new); }

    public Set<Identifier> keySet() { return byId.keySet(); }

    public Iterator<T> iterator() { return byId.values().iterator(); }
}
