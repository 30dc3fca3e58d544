package com.dorvedor.pintu.listener;

import android.support.annotation.NonNull;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Empty listener so callers override only the callbacks they need.
 */
public class SimpleOnStickerOperationListener implements StickerView.OnStickerOperationListener {
    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {
        // do nothing
    }
}
