// Minecraft stand-in.
package net.minecraft.network.chat;

import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    public ChatFormatting style;

    private Component(String text) { this.text = text; }
    public static Component literal(String text) { return new Component(text); }
    public String getString() { return text + siblings.stream().map(Component::getString).collect(Collectors.joining()); }
    /**
     * Replaces the single stored format, where Minecraft merges the format into the existing
     * style.
     */
    public Component withStyle(ChatFormatting style) { this.style = style; return this; }
    public Component append(Component sibling) { siblings.add(sibling); return this; }

    public Component copy() {
        Component copy = literal(text).withStyle(style);
        copy.siblings.addAll(siblings);
        return copy;
    }
}
