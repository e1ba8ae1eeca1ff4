// Stand-in for Minecraft's GuiGraphicsExtractor: records the text drawn and where.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void text(Object font, Component text, int x, int y, int color) {
        drawn.add(x + "," + y + " " + text.getString());
    }

    public void centeredText(Object font, Component text, int centerX, int y, int color) {
        // Not centered here: the text is recorded starting at centerX, and the color is ignored.
        text(font, text, centerX, y, color);
    }
}
