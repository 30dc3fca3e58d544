package com.dorvedor.pintu.bean;

// SKELETON: compiles only; to be written for real.
public class ColorBean {
    public ColorBean(String color) {
    }
}
