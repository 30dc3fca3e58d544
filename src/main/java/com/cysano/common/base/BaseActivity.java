package com.cysano.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.cysano.adadapter.AdBean;
import com.cysano.adadapter.AdListener;
import com.cysano.adadapter.AdsAdapter;
import com.cysano.tencentad.TencentAdManager;
import com.dorvedor.pintu.BuildConfig;

/**
 * Base screen of the app: shows a banner ad in the container a subclass gives.
 */
public class BaseActivity extends AppCompatActivity implements AdListener {
    protected AdsAdapter mBannerAdsAdapter;

    /**
     * The ad network adapter of that name in BuildConfig, or null for a network this build lacks.
     */
    public static AdsAdapter getAdsAdapter(String adName) {
        if ("tencent".equals(adName)) {
            return new TencentAdManager();
        }
        return null;
    }

    /**
     * The container of the banner ad; null (no banner) unless a subclass gives one.
     */
    public ViewGroup getBannerView() {
        return null;
    }

    protected void showBannerAd() {
        ViewGroup container = getBannerView();
        if (container == null) {
            return;
        }
        if (mBannerAdsAdapter == null) {
            mBannerAdsAdapter = getAdsAdapter(BuildConfig.bannerAdName);
        }
        if (mBannerAdsAdapter != null) {
            mBannerAdsAdapter.showAd(new AdBean(this, 9, container, null, this));
        }
    }

    @Override
    protected void onDestroy() {
        if (mBannerAdsAdapter != null) {
            mBannerAdsAdapter.destoryAd();
        }
        super.onDestroy();
    }

    @Override
    public void onLoaded(int adType) {
    }

    @Override
    public void onLoadFailed(int adType) {
    }

    @Override
    public void onAdExposure(int adType) {
    }

    @Override
    public void onAdClick(int adType) {
    }

    @Override
    public void onCloseClick(int adType) {
    }

    @Override
    public void onDismiss(int adType) {
    }
}
