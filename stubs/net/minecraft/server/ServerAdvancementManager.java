// Stand-in for Minecraft's advancements: the server's, added by the host, and what each player has completed.
package net.minecraft.server;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    private final Map<Identifier, Holder> advancements = new LinkedHashMap<>();

    /** Made when first completed; recipe unlocks have no display, as they are never shown. */
    public Holder get(Identifier id) {
        return advancements.computeIfAbsent(id, i -> new Holder(i, new Advancement(
                i.getPath().startsWith("recipes/") ? Optional.empty() : Optional.of(i.getPath()))));
    }

    public Collection<Holder> getAllAdvancements() { return advancements.values(); }

    public record Holder(Identifier id, Advancement value) {}

    public record Advancement(Optional<Object> display) {}

    public record Progress(boolean isDone) {}

    public static class PlayerAdvancements {
        private final Set<Holder> done = new HashSet<>();

        public void award(Holder holder) { done.add(holder); }

        public Progress getOrStartProgress(Holder holder) { return new Progress(done.contains(holder)); }
    }
}
