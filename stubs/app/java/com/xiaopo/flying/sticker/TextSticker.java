/*
 * Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
 * for this app from its callers. A text sticker: the text is laid out with a StaticLayout at the
 * maximum text size (sp), and resizeText() lays it out again and sizes the sticker to fit it.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout staticLayout;
    private int width;
    private int height;

    public TextSticker(Context context) {
        this.context = context;
        textPaint.setColor(Color.BLACK);
        setMaxTextSize(14);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /**
     * Lays the text out again; the sticker becomes as wide as its longest line (at least one
     * text size, so an empty text can still be tapped) plus half a text size of padding around.
     */
    public TextSticker resizeText() {
        int padding = (int) (textPaint.getTextSize() / 2);
        int textWidth = (int) Math.ceil(Math.max(Layout.getDesiredWidth(text, textPaint), textPaint.getTextSize()));
        staticLayout = new StaticLayout(text, textPaint, textWidth, alignment, 1f, 0f, false);
        width = textWidth + 2 * padding;
        height = staticLayout.getHeight() + 2 * padding;
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (staticLayout != null) {
            canvas.translate((width - staticLayout.getWidth()) / 2f, (height - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
        }
    }
}
