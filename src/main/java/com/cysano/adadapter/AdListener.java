package com.cysano.adadapter;

/**
 * Callbacks of one ad request; each receives the ad type code the request was made with.
 */
public interface AdListener {
    void onLoaded(int adType);

    void onLoadFailed(int adType);

    void onAdExposure(int adType);

    void onAdClick(int adType);

    void onCloseClick(int adType);

    void onDismiss(int adType);
}
