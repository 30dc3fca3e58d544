package com.cysano.common;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cysano.adadapter.AdBean;
import com.cysano.adadapter.AdsAdapter;
import com.cysano.adadapter.utils.CommonUtils;
import com.cysano.common.base.BaseActivity;
import com.dorvedor.pintu.BuildConfig;
import com.dorvedor.pintu.R;

/**
 * Splash screen: shows the subclass's splash image and asks for a splash ad; when there is no ad
 * (the ad adapter then opens the target itself) or the ad is dismissed, the target screen opens
 * and the splash closes.
 */
public abstract class BaseSplashAdActivity extends BaseActivity {
    private AdsAdapter mSplashAdsAdapter;

    public abstract int getSplashImage();

    public abstract Class getTargetActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        ((ImageView) findViewById(R.id.iv_splash)).setImageResource(getSplashImage());
        ViewGroup container = (ViewGroup) findViewById(R.id.splash_container);
        mSplashAdsAdapter = getAdsAdapter(BuildConfig.splashAdName);
        if (mSplashAdsAdapter == null) {
            CommonUtils.startOtherActivity(this, getTargetActivity());
            return;
        }
        mSplashAdsAdapter.showAd(new AdBean(this, 8, container, getTargetActivity(), this));
    }

    @Override
    public void onDismiss(int adType) {
        CommonUtils.startOtherActivity(this, getTargetActivity());
    }

    @Override
    protected void onDestroy() {
        if (mSplashAdsAdapter != null) {
            mSplashAdsAdapter.destoryAd();
        }
        super.onDestroy();
    }
}
