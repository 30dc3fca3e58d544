/*
 * Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
 * for this app from its callers. A handle drawn centred on one corner of the selected sticker;
 * a touch within its radius goes to its icon event.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public float getRadius() {
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    /**
     * The centre of this icon in the view: the sticker's corner named by the gravity.
     */
    public float[] getPosition(Sticker sticker) {
        boolean right = gravity == RIGHT_TOP || gravity == RIGHT_BOTTOM;
        return sticker.getMappedPoint(right ? sticker.getWidth() : 0, gravity == RIGHT_BOTTOM ? sticker.getHeight() : 0);
    }

    public boolean contains(Sticker sticker, float x, float y) {
        float[] position = getPosition(sticker);
        return Math.hypot(x - position[0], y - position[1]) <= getRadius();
    }

    public void draw(Canvas canvas, Sticker sticker) {
        float[] position = getPosition(sticker);
        int radius = (int) getRadius();
        drawable.setBounds((int) position[0] - radius, (int) position[1] - radius,
                (int) position[0] + radius, (int) position[1] + radius);
        drawable.draw(canvas);
    }
}
