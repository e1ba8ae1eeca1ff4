// Stand-in for Minecraft's CycleButton: it shows its value only, and a press moves to the next value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends Button {
    public Component label;
    private final Function<T, Component> valueToText;
    private List<T> values;
    private BiConsumer<CycleButton<T>, T> onChange;
    private T value;

    private CycleButton(Function<T, Component> valueToText, T initial) {
        super(valueToText.apply(initial), b -> {});
        this.valueToText = valueToText;
        this.value = initial;
    }

    /** The builder is the button itself. */
    public static <T> CycleButton<T> builder(Function<T, Component> valueToText, T initial) {
        return new CycleButton<>(valueToText, initial);
    }

    public CycleButton<T> withValues(List<T> values) {
        this.values = values;
        return this;
    }

    /**
     * Does nothing here; the message never includes the label, so it already shows only the value.
     */
    public CycleButton<T> displayOnlyValue() { return this; }

    /**
     * Width and height are dropped, and the label is stored but never drawn.
     */
    public CycleButton<T> create(int x, int y, int width, int height, Component label, BiConsumer<CycleButton<T>, T> onChange) {
        this.label = label;
        this.onChange = onChange;
        bounds(x, y, width, height);
        return this;
    }

    public T getValue() { return value; }

    @Override
    public void onPress() {
        value = values.get((values.indexOf(value) + 1) % values.size());
        message = valueToText.apply(value);
        onChange.accept(this, value);
    }
}
