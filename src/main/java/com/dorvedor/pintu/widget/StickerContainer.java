/*
 * A sticker canvas that replaces its corner controls with three icons: a red close icon at top
 * left that deletes a sticker, a rotate drawable at top right that flips it horizontally, and a
 * zoom icon at bottom right that zooms it. Constrained mode is then turned on.
 */
package com.dorvedor.pintu.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.dorvedor.pintu.R;

import java.util.Arrays;

public class StickerContainer extends StickerView {
    public StickerContainer(Context context) {
        this(context, null);
    }

    public StickerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so every instance gets the same icon set.
        init(context);
    }

    void init(Context context) {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context,
                R.drawable.icon_close_red),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context,
                R.drawable.icon_rotate),
                BitmapStickerIcon.RIGHT_TOP);
        // The top-right icon shows the rotate drawable, but its event flips the sticker
        // horizontally.
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context,
                R.drawable.icon_zoom),
                BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        setConstrained(true);
    }
}
