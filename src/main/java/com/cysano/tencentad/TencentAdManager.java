/*
 * Adapts the Tencent ad SDK to the app's AdsAdapter interface. showAd reads an AdBean and, by its
 * ad type code, builds a native express, interstitial, splash or banner ad, forwarding each SDK
 * callback to the bean's AdListener tagged with that same code. The most recent ad objects and
 * container are kept in fields, so a later showAd replaces them, and disPlayInterstitialAd and
 * destoryAd act only on the latest ones. Interstitials take two steps: showAd with type 5 only
 * loads, and disPlayInterstitialAd shows the ad once a load has succeeded. Failed interstitial
 * loads retry on a growing delay, and splash failures send the user on to the bean's target
 * activity.
 */
package com.cysano.tencentad;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cysano.adadapter.AdBean;
import com.cysano.adadapter.AdListener;
import com.cysano.adadapter.AdsAdapter;
import com.cysano.adadapter.utils.CommonUtils;
import com.cysano.adadapter.utils.ViewUtil;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class TencentAdManager implements AdsAdapter {
    private static final String TAG = TencentAdManager.class.getName();
    private int adWidth;
    private int adHeight;
    private InterstitialAD interstitialAD;
    private SplashAD splashAD;
    /**
     * Overwritten by each showAd and getNativeExpressAD call, so it names the container of the
     * latest request.
     */
    private ViewGroup mContainer;

    private BannerView bannerAD;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    /**
     * True from a successful interstitial load until the next failed one; it is not cleared when
     * the ad is shown or closed.
     */
    private boolean isInterstitialReady = false;
    /**
     * Milliseconds before the next interstitial reload; each consecutive failure adds 2000, so
     * three failures in a row retry after 2, 4 and 6 seconds, and a received ad resets it to 0.
     */
    private int retryDelayForFailed;


    @Override
    public void initAdSdk(Application application, String appId, boolean isDebug) {

    }

    @Override
    public void showAd(AdBean adBean) {
        // An exception in setup counts as no ad: the listener hears of the failure, and a splash
        // goes on to targetClass as it does on onNoAD.
        try {
            // A null bean is ignored, which also keeps the catch block below from being reached
            // with a null bean.
            if (adBean != null) {
                Activity context = adBean.getContext();
                int adType = adBean.getAdType();
                AdListener adListener = adBean.getAdListener();
                Class targetClass = adBean.getTargetClass();
                String appId = adBean.getTencentAppId();
                mContainer = adBean.getViewGroup();
                // Types 2 to 4 share one native express path and differ only in the code reported
                // to the listener; a type matching no case creates nothing.
                switch (adType) {
                    case 2:
                        getNativeExpressAD(adBean, 2);
                        break;
                    case 3:
                        getNativeExpressAD(adBean, 3);
                        break;
                    case 4:
                        getNativeExpressAD(adBean, 4);

                        break;
                    case 5:
                        String adId = adBean.getInterstitialId();
                        // Each type-5 call replaces the field, and the retry and close handlers
                        // reload through the field, so they act on the newest interstitial.
                        interstitialAD = new InterstitialAD(context, appId, adId);
                        interstitialAD.setADListener(new InterstitialADListener() {
                            @Override
                            public void onADReceive() {
                                // onLoaded runs before the ready flag is set, so on a first load a
                                // call to disPlayInterstitialAd from inside onLoaded finds the
                                // flag still false and shows nothing.
                                adListener.onLoaded(5);
                                isInterstitialReady = true;
                                retryDelayForFailed = 0;

                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                adListener.onLoadFailed(5);
                                isInterstitialReady = false;
                                // retry with a growing delay
                                retryDelayForFailed += 2000;
                                // The no-argument Handler posts to the looper of the thread
                                // running this callback.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        interstitialAD.loadAD();
                                    }
                                }, retryDelayForFailed);


                            }

                            @Override
                            public void onADOpened() {

                            }

                            @Override
                            public void onADExposure() {
                                adListener.onAdExposure(5);
                            }

                            @Override
                            public void onADClicked() {
                                adListener.onAdClick(5);
                            }

                            @Override
                            public void onADLeftApplication() {

                            }

                            @Override
                            public void onADClosed() {
                                adListener.onCloseClick(5);
                                // Starts the next load at once, so a later disPlayInterstitialAd
                                // has a fresh ad; the ready flag keeps its true value meanwhile.
                                interstitialAD.loadAD();
                            }
                        });
                        // Only loads; onADReceive marks the ad ready, and disPlayInterstitialAd
                        // does the showing.
                        interstitialAD.loadAD();

                        break;
                    case 6:
                        adBean.getFloatId();
                        break;
                    case 7:
                        adBean.getVideoId();


                        break;
                    case 8:
                        mContainer = adBean.getViewGroup();
                        String splashAdId = adBean.getSplashId();
                        // No load call follows: this constructor and its callbacks drive the whole
                        // splash, and only onNoAD or an exception moves on to targetClass.
                        splashAD = new SplashAD(context, mContainer, appId, splashAdId, new SplashADListener() {
                            @Override
                            public void onADDismissed() {
                                adListener.onDismiss(8);
                                Log.d(TAG, "onAdDismissed");
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                adListener.onLoadFailed(8);
                                Log.d(TAG, "onNoAD" + adError.getErrorMsg());
                                CommonUtils.startOtherActivity(context, targetClass);


                            }

                            @Override
                            public void onADPresent() {
                                Log.d(TAG, "onADPresent");
                                adListener.onAdExposure(8);
                            }

                            @Override
                            public void onADClicked() {
                                adListener.onAdClick(8);
                                Log.d(TAG, "onADClicked");
                            }

                            @Override
                            public void onADTick(long l) {
                                Log.d(TAG, "onADTick");
                            }

                            @Override
                            public void onADExposure() {
                                Log.d(TAG, "onADExposure");
                                // The splash maps the SDK's exposure callback to onLoaded and its
                                // onADPresent to onAdExposure, the reverse of what the names
                                // suggest.
                                adListener.onLoaded(8);
                            }
                        }, 0);
                        break;
                    case 9:
                        mContainer = adBean.getViewGroup();
                        String bannerAdId = adBean.getBannerId();
                        bannerAD = new BannerView(context, ADSize.BANNER, appId, bannerAdId);
                        // 设置广告轮播时间，为0或30~120之间的数字，单位为s,0标识不自动轮播
                        bannerAD.setRefresh(120);
                        bannerAD.setShowClose(true);
                        // 设置广告监听器
                        bannerAD.setADListener(new BannerADListener() {
                            @Override
                            public void onNoAD(AdError adError) {
                                adListener.onLoadFailed(9);
                            }

                            @Override
                            public void onADReceiv() {
                                adListener.onLoaded(9);
                            }

                            @Override
                            public void onADExposure() {
                                adListener.onAdExposure(9);

                            }

                            @Override
                            public void onADClosed() {
                                adListener.onCloseClick(9);

                            }

                            @Override
                            public void onADClicked() {
                                adListener.onAdClick(9);

                            }

                            @Override
                            public void onADLeftApplication() {
                                // Leaving the app from the banner is reported as onDismiss.
                                adListener.onDismiss(9);
                            }

                            @Override
                            public void onADOpenOverlay() {

                            }

                            @Override
                            public void onADCloseOverlay() {

                            }
                        });
                        // The banner view is placed in the container before loading, so it fills
                        // in place once the ad arrives and then reloads itself on the interval set
                        // above.
                        mContainer.addView(bannerAD);
                        bannerAD.loadAD();
                        break;
                }
            }
        } catch (Exception e) {
            adBean.getAdListener().onLoadFailed(adBean.getAdType());
            if (adBean.getAdType() == 8) {
                CommonUtils.startOtherActivity(adBean.getContext(), adBean.getTargetClass());
            }
        }
    }

    @Override
    public void disPlayInterstitialAd() {
        // Does nothing if no interstitial was created or its last load failed; nothing here
        // reports that case to the listener.
        if (interstitialAD != null && isInterstitialReady) {
            interstitialAD.show();
        }
    }



    /**
     * Requests one native express ad with the bean's native id and adds it to the container
     * captured below; adType is only passed through to the listener callbacks.
     */
    public void getNativeExpressAD(AdBean adBean, final int adType) {
        Activity context = adBean.getContext();
        mContainer = adBean.getViewGroup();
        // Kept for this request, as a later showAd call moves mContainer before the ad loads.
        final ViewGroup container = mContainer;
        String adId = adBean.getNativeLId();
        final AdListener adListener = adBean.getAdListener();
        // Each call replaces the loader field; only the view it yields is tracked for destruction.
        nativeExpressAD = new NativeExpressAD(context, new com.qq.e.ads.nativ.ADSize(320, -2),
                adBean.getTencentAppId(), adId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                adListener.onLoadFailed(adType);

            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // An empty list adds no view yet still reports onLoaded.
                if (list.size() > 0) {
                    Log.d(TAG, "onADLoaded");
                    // Destroys the view from an earlier request before replacing it, so only one
                    // native view is held and destoryAd releases that one.
                    if (nativeExpressADView != null) {
                        nativeExpressADView.destroy();
                    }
                    nativeExpressADView = list.get(0);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    ViewUtil.addView(container, nativeExpressADView, layoutParams);
                    // Rendering starts after the view is attached, and a render failure reports
                    // onLoadFailed, so the listener can receive both onLoaded and onLoadFailed for
                    // one request.
                    nativeExpressADView.render();
                }
                adListener.onLoaded(adType);

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                adListener.onLoadFailed(adType);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                adListener.onAdExposure(adType);

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                adListener.onAdClick(adType);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        // Video ads in the native unit start muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        // Asks for a single ad, which is why onADLoaded only uses the first list entry.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void destoryAd() {
        // Releases the latest banner, interstitial and native view; the fields keep their
        // references, and the splash and native loader are not touched here.
        if (bannerAD != null) {
            bannerAD.destroy();
        }
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

    }
}
