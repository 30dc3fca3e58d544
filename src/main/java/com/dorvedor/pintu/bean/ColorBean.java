package com.dorvedor.pintu.bean;

/**
 * One colour of the text palette, as a #RRGGBB string.
 */
public class ColorBean {
    private String color;

    public ColorBean(String color) {
        this.color = color;
    }
}
