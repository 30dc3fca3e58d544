/*
 * Reports how an image save ended: the saved path, or an error message.
 */
package com.dorvedor.pintu.listener;

public interface OnSaveImageClickListener {

    void onSaveSuccess(String savePath);

    void onSaveFailure(String errMsg);
}
