/*
 * Data contract for the photo picker: loadDirectory fetches the device's photo directories for an
 * activity and reports back through the nested listener, which gets either the list or an error
 * message.
 */
package com.dorvedor.pintu.model.photo;

import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * <ul>
 * <li>文件说明：图片选择MVP模式数据业务接口
 * </ul>
 */
public interface IPickModel {
    void loadDirectory(AppCompatActivity activity, OnCompleteListener onCompleteListener);

    interface OnCompleteListener {
        void onComplete(List<Directory> directories);
        void onError(String errorMsg);
    }
}
