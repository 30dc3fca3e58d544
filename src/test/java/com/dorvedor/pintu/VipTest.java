/*
 * Tests the membership screen with its billing replaced. AliPayCommonConfig.sharedCommonConfig is
 * a static hook the screen calls to pay, and each test either keeps the default or installs
 * AnsweringConfig to return a chosen result. The default is saved in a field when the test
 * instance is created and put back after each test, so a paying config cannot leak into later
 * tests. Results are checked through toasts, dialogs, a line logged under the StatService tag, the
 * activity finishing, and the VIP state that VipUtils reports.
 */
package com.dorvedor.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysano.alipaycommon.activity.PurchaseDescriptionActivity;
import com.cysano.alipaycommon.base.AliPayCommonConfig;
import com.cysano.alipaycommon.base.PayCallBack;
import com.cysano.alipaycommon.utils.VipUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /** Test-side billing that answers with a fixed code, or pays when the code is null. */
    static class AnsweringConfig extends AliPayCommonConfig {
        /**
         * type and price keep the arguments of the last pay call, so a test can check which plan
         * was charged and at what price.
         */
        final String code;
        String type;
        double price;

        AnsweringConfig(String code) {
            this.code = code;
        }

        @Override
        public void pay(String type, double price, Activity activity, PayCallBack callBack) {
            this.type = type;
            this.price = price;
            if (code == null) {
                callBack.paySuccess();
            } else {
                callBack.payFailure(code);
            }
        }
    }

    /**
     * Captured per test instance, before any test replaces the shared config.
     */
    private final AliPayCommonConfig unpaid = AliPayCommonConfig.sharedCommonConfig;

    @After
    public void restoreBilling() {
        AliPayCommonConfig.sharedCommonConfig = unpaid;
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void unpaidPlanShowsCancelSurveyWhoseSubmitIsRecorded() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = (RecyclerView) vip.findViewById(R.id.vip_recycler_view);
        // The plan screen lists five cards, and the first card's title spans two lines.
        assertEquals(5, cards.getAdapter().getItemCount());
        assertEquals("简约模板\n(30+)", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The new-user plan starts out selected.
        assertTrue(vip.findViewById(R.id.fl_type_new_user).isSelected());

        // With the default billing, clicking a plan selects it and ends as a cancelled order,
        // which opens the cancel survey.
        vip.findViewById(R.id.fl_type_season).performClick();
        assertTrue(vip.findViewById(R.id.fl_type_season).isSelected());
        assertFalse(vip.findViewById(R.id.fl_type_new_user).isSelected());
        assertEquals("您取消了订单", latestToast());
        Dialog survey = ShadowDialog.getLatestDialog();
        assertTrue(survey.isShowing());

        // submit does nothing until a reason is chosen
        survey.findViewById(R.id.btn_submit).performClick();
        assertTrue(survey.isShowing());
        // Reasons are single-choice: choosing a second reason clears the first.
        survey.findViewById(R.id.tv_wu_cao_zuo).performClick();
        survey.findViewById(R.id.tv_jia_ge_gao).performClick();
        assertFalse(survey.findViewById(R.id.tv_wu_cao_zuo).isSelected());
        assertTrue(survey.findViewById(R.id.tv_jia_ge_gao).isSelected());
        survey.findViewById(R.id.btn_submit).performClick();
        assertFalse(survey.isShowing());
        assertEquals("感谢你的反馈!", latestToast());
        // The submitted reason is the first log under the StatService tag, and the user stays
        // non-VIP, state -1.
        assertEquals("onEvent pt_dialog_pay_cancel_second: 价格太高了",
                ShadowLog.getLogsForTag("StatService").get(0).msg);
        assertEquals(-1, VipUtils.getVipState());
    }

    @Test
    public void eachPayErrorCodeHasItsToast() {
        // Each row pairs an error code with the expected toast. 8000 shares the message for 4000,
        // and a code that matches none of the others gets the generic message.
        String[][] cases = {
                {"6002", "网络连接出错"}, {"4000", "订单支付失败"}, {"5000", "重复请求订单"},
                {"其它", "支付错误"}, {"8000", "订单支付失败"}};
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        for (String[] c : cases) {
            // A new config for each case, while the same activity handles every click.
            AliPayCommonConfig.sharedCommonConfig = new AnsweringConfig(c[0]);
            vip.findViewById(R.id.fl_type_month).performClick();
            // The code is the failure message, so a mismatch names the case that failed.
            assertEquals(c[0], c[1], latestToast());
        }
        // No failure code opens the survey or closes the screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void paidPlanMakesUserVipAndTheVipScreenThenShowsItBought() {
        AnsweringConfig paying = new AnsweringConfig(null);
        AliPayCommonConfig.sharedCommonConfig = paying;
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        vip.findViewById(R.id.fl_type_season).performClick();
        // The season plan is charged as type "3" at 10.0; success finishes the screen and stores
        // VIP state 1 with duration 3.
        assertEquals("3", paying.type);
        assertEquals(10.0, paying.price, 0);
        assertEquals("支付成功", latestToast());
        assertTrue(vip.isFinishing());
        assertEquals(1, VipUtils.getVipState());
        assertEquals(3, VipUtils.getVipDuration());

        // For a VIP user, a new screen disables all four plans and marks only the season plan as
        // selected and bought.
        VipActivity again = Robolectric.buildActivity(VipActivity.class).setup().get();
        for (int id : new int[]{R.id.fl_type_new_user, R.id.fl_type_month, R.id.fl_type_season, R.id.fl_type_year}) {
            assertFalse(again.findViewById(id).isEnabled());
            assertEquals(id == R.id.fl_type_season, again.findViewById(id).isSelected());
        }
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_season_payed).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_month_payed).getVisibility());

        // the new user offer goes through plan "1" at 5 yuan
        VipActivity newUser = Robolectric.buildActivity(VipActivity.class).setup().get();
        // onClick is called directly because the button is disabled for a VIP user; afterwards the
        // stored duration reads 4.
        newUser.onClick(newUser.findViewById(R.id.fl_type_new_user));
        assertEquals("1", paying.type);
        assertEquals(5.0, paying.price, 0);
        assertEquals(4, VipUtils.getVipDuration());
    }

    @Test
    public void purchaseTermsOpenFromVipAndGoBack() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The terms link starts the purchase description screen, which is then built separately,
        // since a recorded intent does not launch anything.
        vip.findViewById(R.id.tv_purchase_desc).performClick();
        assertEquals(PurchaseDescriptionActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        PurchaseDescriptionActivity terms = Robolectric.buildActivity(PurchaseDescriptionActivity.class).setup().get();
        assertEquals(terms.getString(R.string.purchase_description),
                ((TextView) terms.findViewById(R.id.tv_purchase_terms)).getText().toString());
        terms.findViewById(R.id.iv_purchase_back).performClick();
        assertTrue(terms.isFinishing());

        vip.findViewById(R.id.iv_vip_back).performClick();
        assertTrue(vip.isFinishing());
    }
}
