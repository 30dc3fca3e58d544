package com.dorvedor.pintu.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

// SKELETON: compiles only; to be written for real.
public class AndroidQUtils {
    public static Uri getMediaUriFromPath(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
