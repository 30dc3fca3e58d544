/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which cannot be had here: it never has an ad, and
 * answers every request with onNoAD on the main thread, as the SDK does when no ad is filled.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

public class InterstitialAD {
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoAd.answer(new NoAd.Callback() {
            @Override
            public void onNoAD(AdError error) {
                if (listener != null) {
                    listener.onNoAD(error);
                }
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
