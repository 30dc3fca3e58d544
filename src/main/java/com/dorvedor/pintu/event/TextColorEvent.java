package com.dorvedor.pintu.event;

/**
 * Carries a text colour chosen in the palette, as a #RRGGBB string.
 */
public class TextColorEvent {
    private String color;

    public TextColorEvent(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
