package com.dorvedor.pintu.utils;

import android.support.v4.app.FragmentActivity;

import com.dorvedor.pintu.model.photo.Directory;

import java.util.List;

// SKELETON: compiles only; to be written for real.
public class MediaStoreHelper {
    public static void getPhotoDirs(FragmentActivity activity, PhotosResultCallback resultCallback) {
    }

    public interface PhotosResultCallback {
        void onResultCallback(List<Directory> directories);
    }
}
