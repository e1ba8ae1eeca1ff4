// Stand-in for Minecraft's Screen: keeps its widgets and draws each as its text.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;
    protected final Object font = "font";
    protected Minecraft minecraft;
    public int width;
    public int height;
    public final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void clearWidgets() { widgets.clear(); }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // Each widget is recorded as its message in brackets at its position instead of being
        // drawn.
        widgets.forEach(w -> g.text(font, Component.literal("[" + w.getMessage().getString() + "]"), w.x, w.y, -1));
    }

    public void extractTransparentBackground(GuiGraphicsExtractor g) {}

    public void onClose() { minecraft.setScreenAndShow(null); }
}
