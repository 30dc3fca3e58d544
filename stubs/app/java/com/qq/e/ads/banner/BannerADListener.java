/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which cannot be had here: it never has an ad, and
 * answers every request with onNoAD on the main thread, as the SDK does when no ad is filled.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onNoAD(AdError adError);

    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
