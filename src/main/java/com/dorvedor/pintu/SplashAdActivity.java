/*
 * Supplies the splash drawable and names the home screen as the base splash ad activity's target.
 */
package com.dorvedor.pintu;

import com.cysano.common.BaseSplashAdActivity;

public class SplashAdActivity extends BaseSplashAdActivity {

    @Override
    public int getSplashImage() {
        return R.drawable.splash;
    }

    @Override
    public Class getTargetActivity() {
        return MainActivity.class;
    }
}
