package com.dorvedor.pintu.model.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (media store bucket) of photos, newest first; never empty, its first photo is its cover.
 */
public class Directory {
    private String name;
    private List<Photo> photos = new ArrayList<>();

    public Directory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getCoverPath() {
        return photos.get(0).getPath();
    }

    @Override
    public String toString() {
        return "Directory{name='" + name + "', count=" + photos.size() + ", cover='" + getCoverPath() + "'}";
    }
}
