package com.baidu.mobstat;

import android.content.Context;

// SKELETON: compiles only; to be written for real.
public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
    }
}
