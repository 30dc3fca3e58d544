/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which cannot be had here: it never has an ad, and
 * answers every request with onNoAD on the main thread, as the SDK does when no ad is filled.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
