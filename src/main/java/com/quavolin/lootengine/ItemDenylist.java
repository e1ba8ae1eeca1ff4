/*
 * Holds a fixed, immutable set of namespaced item ids and answers membership by exact string
 * match.
 */
package com.quavolin.lootengine;

import java.util.Set;

/** Item ids that are never handed out as shuffled loot: air and the operator-only items. */
public final class ItemDenylist {

    private ItemDenylist() {}

    private static final Set<String> DENIED = Set.of(
            "minecraft:air",
            "minecraft:command_block",
            "minecraft:chain_command_block",
            "minecraft:repeating_command_block",
            "minecraft:command_block_minecart",
            "minecraft:structure_block",
            "minecraft:structure_void",
            "minecraft:jigsaw",
            "minecraft:barrier",
            "minecraft:light",
            "minecraft:debug_stick",
            "minecraft:test_block",
            "minecraft:test_instance_block"
    );

    public static boolean contains(String id) {
        // An id without its namespace prefix does not match, and a null id throws
        // NullPointerException, as any Set.of set does on contains(null).
        return DENIED.contains(id);
    }
}
