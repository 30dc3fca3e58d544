/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which cannot be had here: it never has an ad, and
 * answers every request with onNoAD on the main thread, as the SDK does when no ad is filled.
 */
package com.qq.e.ads.cfg;

public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
