/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), which is not served: it only writes
 * each custom event to the log under the tag "StatService" instead of reporting it.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatService", "onEvent " + eventId + ": " + label);
    }
}
