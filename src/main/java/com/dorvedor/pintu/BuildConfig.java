package com.dorvedor.pintu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorvedor.pintu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "4.2";
  // Fields from product flavor: xiaomi
  public static final String bannerAdName = "tencent";
  public static final String floatAdName = "xiaomi";
  public static final boolean shouldComfirmBeforeDownloadAppOnOtherAdViewClick = (boolean) false;
  public static final boolean showComfirmBeforeDownloadAppOnBannerViewClick = (boolean) false;
  public static final boolean showComfirmBeforeDownloadAppOnSplashAdClick = (boolean) false;
  public static final String splashAdName = "tencent";
  public static final String standbyBannerAdName = "xiaomi";
  public static final String vedioAdName = "xiaomi";
  public static final String interstitialAdName = "xiaomi";
  public static final String nativeLAdName = "xiaomi";
  public static final String nativeMAdName = "xiaomi";
  public static final String nativeSAdName = "xiaomi";
}
