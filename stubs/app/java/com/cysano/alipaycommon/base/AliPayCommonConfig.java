package com.cysano.alipaycommon.base;

import android.app.Activity;

// SKELETON: compiles only; to be written for real.
public class AliPayCommonConfig {
    public static AliPayCommonConfig sharedCommonConfig = new AliPayCommonConfig();

    public void pay(String type, double price, Activity activity, PayCallBack callBack) {
        callBack.payFailure("6001");
    }
}
