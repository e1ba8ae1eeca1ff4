// Stand-in for Minecraft's Button; the builder is the button itself.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class Button {
    public int x;
    public int y;
    protected Component message;
    private final Consumer<Button> onPress;

    protected Button(Component message, Consumer<Button> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button builder(Component message, Consumer<Button> onPress) { return new Button(message, onPress); }

    /**
     * Width and height are dropped here, so the button has a position but no size.
     */
    public Button bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Button build() { return this; }

    public Component getMessage() { return message; }

    public void onPress() { onPress.accept(this); }
}
