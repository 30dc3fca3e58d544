package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

// SKELETON: compiles only; to be written for real.
public class DrawableSticker extends Sticker {
    public DrawableSticker(Drawable drawable) {
    }
}
