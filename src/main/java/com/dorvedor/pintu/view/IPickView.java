/*
 * View side of the photo picker: loading marks the start, then showData or error receives the
 * outcome.
 */
package com.dorvedor.pintu.view;

import com.dorvedor.pintu.model.photo.Directory;

import java.util.List;

/**
 * <ul>
 * <li>文件说明：图片选择MVP模式View接口
 * </ul>
 */
public interface IPickView {
    void loading();
    void showData(List<Directory> directoryList);
    void error(String errorMsg);
}
