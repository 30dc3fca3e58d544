/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which cannot be had here: it never has an ad, and
 * answers every request with onNoAD on the main thread, as the SDK does when no ad is filled.
 */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class NoAd {
    public interface Callback {
        void onNoAD(AdError error);
    }

    /**
     * Answers a request later on the main thread, as the network round trip would.
     */
    public static void answer(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNoAD(new AdError("no ad (stand-in SDK)"));
            }
        });
    }
}
