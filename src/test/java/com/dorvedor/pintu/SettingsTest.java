/*
 * Drives SettingsActivity under Robolectric by clicking each row and checking the result: an
 * intent recorded by the shadow activity, a toast, or the activity finishing. The first test keeps
 * Robolectric's default, where any started intent is recorded, so the chat and store links show up
 * as intents. The second test turns on activity checking, so an intent that no installed app
 * resolves fails, and it checks that those rows then toast or do nothing rather than crash.
 */
package com.dorvedor.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cysano.alipaycommon.activity.PurchaseDescriptionActivity;
import com.cysano.common.feedback.activity.FeedbackInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the latest toast's text through its view, so it works only for toasts whose view is a
     * TextView, and it throws if no toast was shown.
     */
    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void everyRowOpensItsScreenOrTellsWhy() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // rows and screens are paired by index, so the two arrays must keep the same length and
        // order.
        int[] rows = {R.id.fl_vip, R.id.fl_purchase_desc, R.id.fl_feedback};
        Class<?>[] screens = {VipActivity.class, PurchaseDescriptionActivity.class, FeedbackInputActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the recorded intent, so each click is checked against
            // the intent that click produced.
            assertEquals(screens[i].getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        settings.findViewById(R.id.fl_qq).performClick();
        Intent qq = shadowOf(settings).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1234567890&version=1", qq.getDataString());

        settings.findViewById(R.id.fl_pinfen).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dorvedor.pintu", market.getDataString());

        settings.findViewById(R.id.fl_wenjuan).performClick();
        assertEquals("暂时还没有问卷调查哦！", latestToast());

        settings.findViewById(R.id.iv_settings_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withoutQqOrAStoreTheRowsFailQuietly() {
        // With checkActivities on, starting an intent that no activity resolves throws, which is
        // how a phone without the app is simulated here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.fl_qq).performClick();
        assertEquals("您手机未安装QQ哦", latestToast());

        settings.findViewById(R.id.fl_pinfen).performClick();
        // The store row starts nothing and shows no toast of its own: the toast count stays at the
        // one toast from the chat row.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
