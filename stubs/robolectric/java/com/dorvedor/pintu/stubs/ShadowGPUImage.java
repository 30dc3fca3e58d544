/*
 * Stand-in for the phone's GPU, for Robolectric runs only (applied to every run through
 * src/test/resources/robolectric.properties; not compiled into the app, which keeps the real
 * GPUImage). GPUImage renders its filters with OpenGL ES, which Robolectric lacks; this shadow
 * builds GPUImage without GL and hands back a copy of the bitmap it is given, so the filter
 * screens run, but no filter pixels are computed here: that happens only on a phone.
 */
package com.dorvedor.pintu.stubs;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), true);
    }
}
