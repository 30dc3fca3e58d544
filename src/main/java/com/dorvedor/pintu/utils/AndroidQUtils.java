package com.dorvedor.pintu.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Media store access that also works where apps may not read shared files by path (Android 10+).
 */
public class AndroidQUtils {
    /**
     * The media store content uri of the image at path, or a file uri when the store has no row
     * for it.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(imagesUri, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(imagesUri, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        return Uri.fromFile(new File(path));
    }
}
