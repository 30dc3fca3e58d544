package com.xiaopo.flying.sticker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.util.List;

// SKELETON: compiles only; to be written for real.
public class StickerView extends FrameLayout {
    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        return this;
    }

    public StickerView setLocked(boolean locked) {
        return this;
    }

    public StickerView setConstrained(boolean constrained) {
        return this;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
    }

    public Sticker getCurrentSticker() {
        return null;
    }

    public StickerView addSticker(Sticker sticker, int position) {
        return this;
    }

    public boolean replace(Sticker sticker, boolean needStayState) {
        return false;
    }

    public void save(File file) {
    }

    public interface OnStickerOperationListener {
        void onStickerClicked(@NonNull Sticker sticker);
    }
}
