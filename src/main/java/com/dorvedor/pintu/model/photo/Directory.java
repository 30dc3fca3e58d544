package com.dorvedor.pintu.model.photo;

import java.util.ArrayList;
import java.util.List;

// SKELETON: compiles only; to be written for real.
public class Directory {
    private String name;
    private List<Photo> photos = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
