package com.dorvedor.pintu.model.photo;

// SKELETON: compiles only; to be written for real.
public class Photo {
    private String path;

    public String getPath() {
        return path;
    }
}
