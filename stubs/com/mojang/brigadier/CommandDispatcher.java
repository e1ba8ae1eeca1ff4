// Stand-in for Brigadier's CommandDispatcher: walks the literal nodes of an input and runs the last one.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Literal<S> root = new Literal<>("");

    public void register(Literal<S> command) { root.then(command); }

    /** A node whose requirement fails is not there for the source. */
    public int execute(String input, S source) {
        String unknown = "Unknown or incomplete command: " + input;
        Literal<S> node = root;
        for (String word : input.split(" +")) {
            node = node.children.stream().filter(n -> n.name.equals(word) && n.requirement.test(source)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException(unknown));
        }
        if (node.command == null) throw new IllegalArgumentException(unknown);
        return node.command.applyAsInt(new CommandContext<>(source));
    }

    /** Brigadier's LiteralArgumentBuilder: a node of the command tree. */
    public static class Literal<S> {
        private final String name;
        private final List<Literal<S>> children = new ArrayList<>();
        private Predicate<S> requirement = s -> true;
        private ToIntFunction<CommandContext<S>> command;

        public Literal(String name) { this.name = name; }

        public Literal<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public Literal<S> then(Literal<S> child) {
            children.add(child);
            return this;
        }

        public Literal<S> executes(ToIntFunction<CommandContext<S>> command) {
            this.command = command;
            return this;
        }
    }
}
