package com.dorvedor.pintu.listener;

import android.support.annotation.NonNull;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

// SKELETON: compiles only; to be written for real.
public class SimpleOnStickerOperationListener implements StickerView.OnStickerOperationListener {
    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {
    }
}
