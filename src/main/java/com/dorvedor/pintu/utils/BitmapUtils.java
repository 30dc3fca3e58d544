package com.dorvedor.pintu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// SKELETON: compiles only; to be written for real.
public class BitmapUtils {
    public static Bitmap decodeBitmapFromFile(String path, int width, int height) {
        return BitmapFactory.decodeFile(path);
    }
}
