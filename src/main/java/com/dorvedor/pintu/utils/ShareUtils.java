package com.dorvedor.pintu.utils;

import android.content.Context;

// SKELETON: compiles only; to be written for real.
public class ShareUtils {
    public static void shareImageToWXFriend(Context context, String path) {
    }

    public static void shareImageToWXTimeLine(Context context, String path) {
    }

    public static void shareImageToQQ(Context context, String path) {
    }

    public static void shareImageToWeibo(Context context, String path) {
    }
}
