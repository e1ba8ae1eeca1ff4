package com.quavolin.lootengine;

/**
 * Static configuration flags for the loot engine.
 */
public final class EngineConfig {

    private EngineConfig() {}

    /**
     * Also names the JSON config file and the logger.
     */
    public static final String MOD_ID = "rare_loot";
    public static final String DISPLAY_NAME = "The Complete Rare Drop Pack";

    // -- feature flags --
    public static final boolean SHUFFLE = false;
    public static final boolean RARE = true;

    // -- multiply mode --
    public enum Multiply { NONE, CONSTANT, ADVANCEMENT }
    /**
     * Chooses which multiplier hooks LootEngineMod registers. NONE also skips the stack-size
     * change.
     */
    public static final Multiply MULTIPLY = Multiply.NONE;

    // -- autoshuffle --
    public static final boolean AUTOSHUFFLE = false;
}
