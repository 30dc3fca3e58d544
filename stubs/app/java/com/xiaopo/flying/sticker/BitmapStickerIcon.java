package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

// SKELETON: compiles only; to be written for real.
public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
    }
}
