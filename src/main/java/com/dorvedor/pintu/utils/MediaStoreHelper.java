/*
 * getPhotoDirs starts loader 0 on the activity, backed by DirectoryLoader. It turns the cursor
 * delivered to onLoadFinished into directories and hands them to resultCallback. Because
 * initLoader reuses an existing loader with the same id, a second call in the same activity
 * delivers the data already loaded to the new callback. Each Photo object is shared by the
 * all-photos entry and its bucket's entry.
 */
package com.dorvedor.pintu.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dorvedor.pintu.model.photo.Directory;
import com.dorvedor.pintu.model.photo.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the phone's photos through the activity's loader and groups them into directories: one
 * for all photos first, then one per media store bucket, in the order the newest photos come.
 */
public class MediaStoreHelper {
    public static void getPhotoDirs(final FragmentActivity activity, final PhotosResultCallback resultCallback) {
        activity.getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new DirectoryLoader(activity);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // A null cursor is passed on as null, and a cursor with no rows as an empty list.
                resultCallback.onResultCallback(data == null ? null : toDirectories(data));
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    private static List<Directory> toDirectories(Cursor data) {
        Directory all = new Directory("所有图片");
        Map<String, Directory> buckets = new LinkedHashMap<>();
        // Rewinds first, because a loader can deliver a cursor that has already been read.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
            // LinkedHashMap keeps the order in which buckets are first seen. For example, rows
            // a/1.jpg (A), b/2.jpg (B), a/3.jpg (A) give all [1,2,3], then a [1,3], then b [2].
            Directory directory = buckets.get(bucketId);
            if (directory == null) {
                // A bucket is named after the parent folder of its first photo.
                directory = new Directory(new File(path).getParentFile().getName());
                buckets.put(bucketId, directory);
            }
            // One Photo object goes into both lists, so identity-based selection matches across
            // them.
            Photo photo = new Photo(path);
            directory.getPhotos().add(photo);
            all.getPhotos().add(photo);
        }
        List<Directory> directories = new ArrayList<>();
        // Without photos the result is empty, with not even the all-photos entry, so no Directory
        // returned is ever empty.
        if (!all.getPhotos().isEmpty()) {
            directories.add(all);
            directories.addAll(buckets.values());
        }
        return directories;
    }

    public interface PhotosResultCallback {
        /**
         * Gets null when the loader had no cursor, as onLoadFinished passes it.
         */
        void onResultCallback(List<Directory> directories);
    }
}
