package com.cysano.alipaycommon.base;

// SKELETON: compiles only; to be written for real.
public interface PayCallBack {
    void paySuccess();

    void payFailure(String errorCode);
}
