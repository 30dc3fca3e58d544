/*
 * Tests of VipUtils, which keeps its state in the vip and user shared preferences, and of the
 * promotions dialog and toast helpers that MainActivity inherits. Each test reads VipUtils, writes
 * preference keys directly to stand in for older data or an earlier day, and reads again.
 * yesterday gives the day before now in the yyyyMMdd form these keys are compared with. The first
 * assertions of several tests expect the defaults of empty preferences.
 */
package com.dorvedor.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.cysano.alipaycommon.utils.VipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static long yesterday() {
        // 86400000 ms is one day; the yyyyMMdd text is parsed to a long, because the date keys are
        // stored as longs.
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L)));
    }

    @Test
    public void vipStateFollowsPurchaseExpiryAndRequestId() {
        // The sequence asserted: -1 with nothing stored, 1 after setUserVip(2), 0 once expiryDate
        // is in the past, 2 while a request id is kept, and 0 again once it is removed.
        assertEquals(-1, VipUtils.getVipState());
        VipUtils.setUserVip(2);
        assertEquals(1, VipUtils.getVipState());
        prefs("vip").edit().putString("expiryDate", VipUtils.getEndDate("2020-01-01 10", 7)).commit();
        assertEquals(0, VipUtils.getVipState());
        VipUtils.keepRequestId("req-1");
        assertEquals(2, VipUtils.getVipState());
        VipUtils.removeRequestId();
        assertEquals(0, VipUtils.getVipState());
        assertEquals("", VipUtils.getTime(5));
        // getEndDate adds the given number of days and keeps the trailing hour part, so seven days
        // after the first of January gives the eighth.
        assertEquals("2020-01-08 10", VipUtils.getEndDate("2020-01-01 10", 7));
    }

    @Test
    public void legacyExpiryTimeBecomesThirtyDaysFromTheNextCall() {
        // A long stored under expiryTime makes the first read return -1, and the second read then
        // reports 1.
        prefs("vip").edit().putLong("expiryTime", 12345L).commit();
        assertEquals(-1, VipUtils.getVipState());
        assertEquals(1, VipUtils.getVipState());
    }

    @Test
    public void freeTimesCountDownAndComeBackOnANewDay() {
        // Three refreshes bring the count from FreeTimes to -1; a reset on the same day leaves it
        // there, but once currentDate is moved back a day the reset restores the count to 2.
        assertEquals(VipUtils.FreeTimes, VipUtils.getFreeTimes());
        VipUtils.refreshFreeTimes();
        VipUtils.refreshFreeTimes();
        VipUtils.refreshFreeTimes();
        assertEquals(-1, VipUtils.getFreeTimes());
        VipUtils.resetFreeTimes();
        assertEquals(-1, VipUtils.getFreeTimes());
        prefs("vip").edit().putLong("currentDate", yesterday()).commit();
        VipUtils.resetFreeTimes();
        assertEquals(2, VipUtils.getFreeTimes());
    }

    @Test
    public void dayAndPromotionFlags() {
        // Only the first call of the day returns true.
        assertTrue(VipUtils.isFirstStartToday());
        assertFalse(VipUtils.isFirstStartToday());
        assertTrue(VipUtils.isNewUser());
        // A last_day from yesterday makes isNewUser false, and it stays false on the next call.
        prefs("user").edit().putLong("last_day", yesterday()).commit();
        assertFalse(VipUtils.isNewUser());
        assertFalse(VipUtils.isNewUser());
        assertTrue(VipUtils.isPromotionEnd());
    }

    @Test
    public void promotionsDialogEveryTenthCallAndItsGoButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final int[] go = {0};
        CZBaseActivity.OnPromotionsGoListener listener = new CZBaseActivity.OnPromotionsGoListener() {
            @Override
            public void onPromotionsGo() {
                go[0]++;
            }
        };
        // Calls 0 to 8 must not create the dialog; the tenth call, index 9, shows it.
        for (int i = 0; i < 9; i++) {
            activity.showPromotionsDialog(i, listener);
        }
        assertEquals(null, activity.mPromotionsDialog);
        activity.showPromotionsDialog(9, listener);
        assertTrue(activity.mPromotionsDialog.isShowing());
        // The go button both dismisses the dialog and calls the listener once.
        activity.mPromotionsDialog.findViewById(R.id.btn_go).performClick();
        assertFalse(activity.mPromotionsDialog.isShowing());
        assertEquals(1, go[0]);
        // The boolean overload shows the dialog only when given true; the close icon dismisses it
        // without calling the listener, so the count stays 1.
        activity.showPromotionsDialog(false, listener);
        assertFalse(activity.mPromotionsDialog.isShowing());
        activity.showPromotionsDialog(true, listener);
        activity.mPromotionsDialog.findViewById(R.id.iv_close).performClick();
        assertFalse(activity.mPromotionsDialog.isShowing());
        assertEquals(1, go[0]);
    }

    @Test
    public void toastsShareOneStyledView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Text toasts reuse one TextView: showing "b" changes the text of the view created for
        // "a", and the latest toast holds that same view.
        activity.showToast("a", true);
        TextView first = (TextView) ShadowToast.getLatestToast().getView();
        activity.showToast("b");
        assertEquals("b", first.getText().toString());
        assertEquals(first, ShadowToast.getLatestToast().getView());

        // a text toast after a view toast shows its text, whichever came first
        View custom = new View(activity);
        activity.showToast(custom);
        activity.showToast("c");
        assertEquals("c", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A fresh activity checks the case where the first toast it shows is a custom view.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        fresh.showToast(custom);
        fresh.showToast("d");
        assertEquals("d", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
