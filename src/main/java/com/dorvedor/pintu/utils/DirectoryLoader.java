/*
 * Cursor loader over external-storage images that returns id, file path, bucket id, display name
 * and date added for JPEG and PNG files, newest first.
 */
package com.dorvedor.pintu.utils;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * <ul>
 * <li>文件说明：照片目录加载器
 * </ul>
 */
public class DirectoryLoader extends CursorLoader {
    final String IMAGE_PROJECTION[] = {
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_ADDED
    };

    public DirectoryLoader(Context context){
        super(context);
        this.setProjection(IMAGE_PROJECTION);
        this.setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 按时间逆序
        this.setSortOrder(MediaStore.Images.Media.DATE_ADDED+ " DESC");
        // 过滤
        this.setSelection(MediaStore.Images.Media.MIME_TYPE+"=? or "+MediaStore.Images.Media.MIME_TYPE+"=?");
        this.setSelectionArgs(new String[]{ "image/jpeg", "image/png" });
    }
}
