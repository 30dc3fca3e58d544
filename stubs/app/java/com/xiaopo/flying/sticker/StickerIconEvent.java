/*
 * Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
 * for this app from its callers. What an icon does with the touch that started on it.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
