/*
 * Billing stand-in for the Alipay payment library, which is not rebuilt: no payment can be made,
 * so every pay answers as Alipay does when the user leaves the cashier unpaid ("6001").
 * Only test code may put a paying subclass into sharedCommonConfig.
 */
package com.cysano.alipaycommon.base;

import android.app.Activity;
import android.util.Log;

public class AliPayCommonConfig {
    public static AliPayCommonConfig sharedCommonConfig = new AliPayCommonConfig();

    /**
     * type is the plan code (1 week, 2 month, 3 season, 4 year) and price its amount in yuan.
     */
    public void pay(String type, double price, Activity activity, PayCallBack callBack) {
        Log.i("AliPayCommonConfig", "pay type " + type + " price " + price + ": unpaid");
        callBack.payFailure("6001");
    }
}
