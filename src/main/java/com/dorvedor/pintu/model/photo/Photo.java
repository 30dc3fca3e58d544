package com.dorvedor.pintu.model.photo;

/**
 * One image of the phone's media store, by its file path.
 */
public class Photo {
    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
