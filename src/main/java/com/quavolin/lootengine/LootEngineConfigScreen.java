/*
 * Client screen that edits the runtime config with preset-cycling buttons, one row per setting:
 * multiply factor only in CONSTANT mode, shuffle interval only when autoshuffle is on, and rare
 * chance always. init reads LootEngineRuntimeConfig, snaps each stored value to its nearest
 * preset, and lays out a value button plus a Reset button for each row. extractRenderState draws
 * the labels following the same row conditions, so the two must skip the same rows. Reset puts a
 * default in a pending field and rebuilds the widgets, and nothing reaches the config until Save &
 * Quit copies the button values and writes them to disk.
 */
package com.quavolin.lootengine;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public class LootEngineConfigScreen extends Screen {

    // Layout
    private static final int LABEL_X = 20;
    private static final int VALUE_W = 130;
    private static final int RESET_W = 40;
    private static final int BTN_H = 20;
    /**
     * Vertical step between rows, so row 2 starts at 35 + 2 * 28 = 91.
     */
    private static final int ROW_H = 28;
    private static final int FIRST_ROW_Y = 35;
    private static final int RIGHT_PAD = 5;

    // Colors
    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int LABEL_COLOR = 0xFFCCCCCC;
    private static final int EMPTY_COLOR = 0xFFAAAAAA;

    // Presets
    private static final List<Long> MULTIPLY_PRESETS = List.of(2L, 4L, 8L, 16L, 32L, 64L);
    /**
     * The buttons can show only values from these lists, so a stored value that is off the list is
     * shown, and saved on Save & Quit, as its nearest entry.
     */
    private static final List<Integer> INTERVAL_PRESETS = List.of(60, 120, 300, 600);
    private static final List<Float> RARE_PRESETS = List.of(0.05f, 0.1f, 0.15f, 0.25f);

    // Defaults
    private static final long DEFAULT_MULTIPLY = 4L;
    /**
     * These match the field initializers in LootEngineRuntimeConfig.
     */
    private static final int DEFAULT_INTERVAL = 300;
    private static final float DEFAULT_RARE = 0.1f;

    private final Screen parent;
    /**
     * A non-null pending value overrides the stored config for a single rebuild. Pressing one
     * row's Reset rebuilds every row from the saved config, so unsaved choices on other rows
     * return to their saved values.
     */
    private Long pendingMultiply = null;
    private Integer pendingInterval = null;
    private Float pendingRare = null;
    /**
     * These stay null when their row is not built, and trySave uses that to skip settings the
     * screen does not show.
     */
    private CycleButton<Long> multiplyButton;
    private CycleButton<Integer> intervalButton;
    private CycleButton<Float> rareButton;

    public LootEngineConfigScreen(Screen parent) {
        super(Component.literal(EngineConfig.DISPLAY_NAME + " — Config"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        LootEngineRuntimeConfig cfg = LootEngineRuntimeConfig.get();
        int row = 0;

        if (EngineConfig.MULTIPLY == EngineConfig.Multiply.CONSTANT) {
            long init = pendingMultiply != null ? pendingMultiply : nearestLong(MULTIPLY_PRESETS, cfg.multiplyFactor);
            // Cleared straight after use so that later rebuilds read the config again.
            pendingMultiply = null;
            multiplyButton = CycleButton.<Long>builder(v -> Component.literal(v + "x"), init)
                    .withValues(MULTIPLY_PRESETS)
                    .displayOnlyValue()
                    .create(valueX(), rowY(row), VALUE_W, BTN_H,
                            Component.literal("Multiply Factor"), (b, v) -> {});
            addRenderableWidget(multiplyButton);
            int ri = row;
            addRenderableWidget(Button.builder(Component.literal("Reset"), b -> {
                pendingMultiply = DEFAULT_MULTIPLY;
                reinit();
            }).bounds(resetX(), rowY(ri), RESET_W, BTN_H).build());
            row++;
        }

        if (EngineConfig.AUTOSHUFFLE) {
            int init = pendingInterval != null ? pendingInterval : nearestInt(INTERVAL_PRESETS, cfg.autoshuffleIntervalSeconds);
            pendingInterval = null;
            intervalButton = CycleButton.<Integer>builder(v -> Component.literal(formatInterval(v)), init)
                    .withValues(INTERVAL_PRESETS)
                    .displayOnlyValue()
                    .create(valueX(), rowY(row), VALUE_W, BTN_H,
                            Component.literal("Shuffle Interval"), (b, v) -> {});
            addRenderableWidget(intervalButton);
            int ri = row;
            addRenderableWidget(Button.builder(Component.literal("Reset"), b -> {
                pendingInterval = DEFAULT_INTERVAL;
                reinit();
            }).bounds(resetX(), rowY(ri), RESET_W, BTN_H).build());
            row++;
        }

        // The rare-chance row is built unconditionally, unlike the two rows above.
        float init = pendingRare != null ? pendingRare : nearestFloat(RARE_PRESETS, cfg.rareChance);
        pendingRare = null;
        // The label rounds to a whole percent, so 0.15f shows as 15%.
        rareButton = CycleButton.<Float>builder(v -> Component.literal(Math.round(v * 100) + "%"), init)
                .withValues(RARE_PRESETS)
                .displayOnlyValue()
                .create(valueX(), rowY(row), VALUE_W, BTN_H,
                        Component.literal("Rare Drop Chance"), (b, v) -> {});
        addRenderableWidget(rareButton);
        int ri = row;
        addRenderableWidget(Button.builder(Component.literal("Reset"), b -> {
            pendingRare = DEFAULT_RARE;
            reinit();
        }).bounds(resetX(), rowY(ri), RESET_W, BTN_H).build());
        row++;

        int cx = this.width / 2;
        // Bottom buttons sit 30 px above the lower edge. With width 400, Cancel spans 40 to 190
        // and Save & Quit spans 210 to 360.
        int btnY = this.height - 30;
        if (row > 0) {
            addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
                    .bounds(cx - 160, btnY, 150, BTN_H).build());
            addRenderableWidget(Button.builder(Component.literal("Save & Quit"), b -> trySave())
                    .bounds(cx + 10, btnY, 150, BTN_H).build());
        } else {
            addRenderableWidget(Button.builder(Component.literal("Close"), b -> onClose())
                    .bounds(cx - 50, btnY, 100, BTN_H).build());
        }
    }

    /**
     * Value and reset buttons are right-aligned. With width 400, reset starts at 400 - 5 - 40 =
     * 355 and the value button at 355 - 5 - 130 = 220.
     */
    private int valueX() { return this.width - RIGHT_PAD - RESET_W - RIGHT_PAD - VALUE_W; }
    private int resetX() { return this.width - RIGHT_PAD - RESET_W; }
    private int rowY(int row) { return FIRST_ROW_Y + row * ROW_H; }

    /**
     * Widgets are cleared first so that init's addRenderableWidget calls do not stack a second set
     * of buttons on the old ones.
     */
    private void reinit() { clearWidgets(); init(); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        extractTransparentBackground(g);
        g.centeredText(this.font, this.title, this.width / 2, 10, TITLE_COLOR);

        // The row count must follow init's conditions exactly, or labels end up beside the wrong
        // buttons. The 6 px offset roughly centres the text in a 20 px button row.
        int row = 0;
        if (EngineConfig.MULTIPLY == EngineConfig.Multiply.CONSTANT) {
            g.text(this.font, Component.literal("Multiply Factor"), LABEL_X, rowY(row) + 6, LABEL_COLOR);
            row++;
        }
        if (EngineConfig.AUTOSHUFFLE) {
            g.text(this.font, Component.literal("Shuffle Interval"), LABEL_X, rowY(row) + 6, LABEL_COLOR);
            row++;
        }
        g.text(this.font, Component.literal("Rare Drop Chance"), LABEL_X, rowY(row) + 6, LABEL_COLOR);
        row++;
        if (row == 0) {
            g.centeredText(this.font, Component.literal("This mod has no configurable settings."),
                    this.width / 2, this.height / 2 - 10, EMPTY_COLOR);
        }

        // super draws the widgets added in init on top of the labels.
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    private void trySave() {
        LootEngineRuntimeConfig cfg = LootEngineRuntimeConfig.get();
        // Values are written into the shared config instance before save, so they take effect in
        // memory even if writing the file fails.
        if (multiplyButton != null) cfg.multiplyFactor = multiplyButton.getValue();
        if (intervalButton != null) cfg.autoshuffleIntervalSeconds = intervalButton.getValue();
        if (rareButton != null) cfg.rareChance = rareButton.getValue();
        LootEngineRuntimeConfig.save();
        onClose();
    }

    /**
     * Returns to the screen that opened this one, both for Cancel and after saving, and any
     * unsaved choices are dropped.
     */
    @Override
    public void onClose() { minecraft.setScreenAndShow(parent); }

    /**
     * Keeps the earlier preset on ties, because only a strictly smaller distance replaces best.
     * For example, 3 against 2, 4, … stays at 2, and 100 gives 64.
     */
    private static long nearestLong(List<Long> list, long value) {
        long best = list.get(0);
        for (long p : list) if (Math.abs(p - value) < Math.abs(best - value)) best = p;
        return best;
    }

    private static int nearestInt(List<Integer> list, int value) {
        int best = list.get(0);
        for (int p : list) if (Math.abs(p - value) < Math.abs(best - value)) best = p;
        return best;
    }

    /**
     * Same search for floats, so a stored 0.12 becomes 0.1 and 0.2 ties between 0.15 and 0.25 and
     * keeps 0.15.
     */
    private static float nearestFloat(List<Float> list, float value) {
        float best = list.get(0);
        for (float p : list) if (Math.abs(p - value) < Math.abs(best - value)) best = p;
        return best;
    }

    /**
     * Whole minutes show in minutes and anything else in seconds, so 300 shows as "5 min" and 90
     * as "90s".
     */
    private static String formatInterval(int seconds) {
        return seconds % 60 == 0 ? (seconds / 60) + " min" : seconds + "s";
    }
}
