package com.cysano.adadapter.utils;

import android.app.Activity;
import android.content.Intent;

public class CommonUtils {

    /**
     * Opens targetClass and closes the calling screen, so back does not return to it.
     */
    public static void startOtherActivity(Activity context, Class targetClass) {
        if (context == null || targetClass == null || context.isFinishing()) {
            return;
        }
        context.startActivity(new Intent(context, targetClass));
        context.finish();
    }
}
