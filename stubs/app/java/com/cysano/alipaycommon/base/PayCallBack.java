/*
 * Part of the billing stand-in (see AliPayCommonConfig): the result of one payment.
 */
package com.cysano.alipaycommon.base;

public interface PayCallBack {
    void paySuccess();

    /**
     * errorCode is Alipay's result status, e.g. "6001" when the user left without paying.
     */
    void payFailure(String errorCode);
}
