package com.cysano.adadapter;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One ad request: the screen, the ad type code (2 to 4 native, 5 interstitial, 8 splash, 9
 * banner), the container, the screen a splash hands over to, the listener and the ad ids.
 */
public class AdBean {
    /**
     * Placeholder ad ids for the Tencent network; the ad SDK stand-in never checks them.
     */
    public static final String TENCENT_APP_ID = "1106900000";
    public static final String SPLASH_ID = "8000000000000001";
    public static final String BANNER_ID = "8000000000000002";
    public static final String INTERSTITIAL_ID = "8000000000000003";
    public static final String NATIVE_L_ID = "8000000000000004";
    public static final String FLOAT_ID = "8000000000000005";
    public static final String VIDEO_ID = "8000000000000006";

    private Activity context;
    private int adType;
    private ViewGroup viewGroup;
    private Class targetClass;
    private AdListener adListener;

    public AdBean(Activity context, int adType, ViewGroup viewGroup, Class targetClass, AdListener adListener) {
        this.context = context;
        this.adType = adType;
        this.viewGroup = viewGroup;
        this.targetClass = targetClass;
        this.adListener = adListener;
    }

    public Activity getContext() {
        return context;
    }

    public int getAdType() {
        return adType;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public String getTencentAppId() {
        return TENCENT_APP_ID;
    }

    public String getSplashId() {
        return SPLASH_ID;
    }

    public String getBannerId() {
        return BANNER_ID;
    }

    public String getInterstitialId() {
        return INTERSTITIAL_ID;
    }

    public String getNativeLId() {
        return NATIVE_L_ID;
    }

    public String getFloatId() {
        return FLOAT_ID;
    }

    public String getVideoId() {
        return VIDEO_ID;
    }
}
