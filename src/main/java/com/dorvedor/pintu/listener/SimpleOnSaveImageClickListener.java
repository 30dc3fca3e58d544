/*
 * No-op OnSaveImageClickListener, so a caller can override only the success or only the failure
 * callback.
 */
package com.dorvedor.pintu.listener;

public class SimpleOnSaveImageClickListener implements OnSaveImageClickListener {

    @Override
    public void onSaveSuccess(String savePath) {
        // do nothing
    }

    @Override
    public void onSaveFailure(String errMsg) {
        // do nothing
    }
}
