package com.dorvedor.pintu;

import android.app.Application;

import com.cysano.alipaycommon.utils.VipUtils;

public class PintuApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // VipUtils reads its preferences through this context; it must be set before any screen.
        VipUtils.init(this);
    }
}
