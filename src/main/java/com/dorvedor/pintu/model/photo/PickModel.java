/*
 * Loads photo directories through MediaStoreHelper and turns its single result callback into the
 * two-way IPickModel listener.
 */
package com.dorvedor.pintu.model.photo;

import android.support.v7.app.AppCompatActivity;

import com.dorvedor.pintu.utils.MediaStoreHelper;

import java.util.List;

/**
 * <ul>
 * <li>文件说明：图片选择MVP模式数据业务实现
 * </ul>
 */
public class PickModel implements IPickModel {

    /**
     * 加载系统图片
     *
     * @param onCompleteListener
     */
    @Override
    public void loadDirectory(AppCompatActivity activity, final OnCompleteListener onCompleteListener) {
        MediaStoreHelper.getPhotoDirs(activity, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<Directory> dirs) {
                // A null result and an empty list both go to onError, each with its own message;
                // only a list with at least one directory reaches onComplete.
                if (dirs == null) {
                    onCompleteListener.onError("图片目录为空");
                } else if (dirs.size() < 1) {
                    onCompleteListener.onError("无图片");
                } else {
                    onCompleteListener.onComplete(dirs);
                }
            }
        });
    }

}
