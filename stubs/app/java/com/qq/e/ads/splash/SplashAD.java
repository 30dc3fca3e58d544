/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which cannot be had here: it never has an ad, and
 * answers every request with onNoAD on the main thread, as the SDK does when no ad is filled.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

public class SplashAD {
    /**
     * Like the SDK, the constructor itself fetches the splash ad.
     */
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, final SplashADListener listener, int fetchDelay) {
        NoAd.answer(new NoAd.Callback() {
            @Override
            public void onNoAD(AdError error) {
                listener.onNoAD(error);
            }
        });
    }
}
