package com.xiaopo.flying.sticker;

import android.content.Context;
import android.text.Layout;

// SKELETON: compiles only; to be written for real.
public class TextSticker extends Sticker {
    public TextSticker(Context context) {
    }

    public TextSticker setText(String text) {
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        return this;
    }

    public TextSticker setTextColor(int color) {
        return this;
    }

    public TextSticker resizeText() {
        return this;
    }
}
