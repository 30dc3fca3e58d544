package com.cysano.adadapter;

import android.app.Application;

/**
 * One ad network behind a common surface; showAd's AdBean says which kind to load.
 */
public interface AdsAdapter {
    void initAdSdk(Application application, String appId, boolean isDebug);

    void showAd(AdBean adBean);

    void disPlayInterstitialAd();

    void destoryAd();
}
