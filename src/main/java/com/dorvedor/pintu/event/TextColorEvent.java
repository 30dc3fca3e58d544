package com.dorvedor.pintu.event;

// SKELETON: compiles only; to be written for real.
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
