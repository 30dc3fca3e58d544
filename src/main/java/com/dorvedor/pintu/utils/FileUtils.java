/*
 * Works out where the app's picture folder lives, creates it if needed and returns its path.
 */
package com.dorvedor.pintu.utils;

import android.content.Context;
import android.os.Environment;

import com.dorvedor.pintu.constants.FileConstant;

import java.io.File;

/**
 * <ul>
 * <li>文件说明：文件工具类
 * </ul>
 */
public class FileUtils {
    /**
     * 获取系统的图片根目录
     */
    public static String getAppDir(Context context) {
        File dir;
        // The folder goes under the internal app files dir only when external storage is removable
        // and not mounted; in every other case, such as a mounted card or non-removable storage,
        // it sits at the external storage root.
        if (Environment.isExternalStorageRemovable()
                && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(context.getFilesDir(), FileConstant.APP_DIR_NAME);
            // A missing folder is created, parent folders included, before the path is returned.
            if(!dir.exists()){
                dir.mkdirs();
            }
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), FileConstant.APP_DIR_NAME);
            if(!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir.getPath();
    }
}
