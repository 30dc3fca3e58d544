/*
 * Lets the user pick a VIP plan and pay for it, storing the purchased duration through VipUtils on
 * success. Four plan frames share one click handler that clears the selection, marks the tapped
 * frame, sets payCount and vipTime, and starts a payment through AliPayCommonConfig; the new-user
 * frame takes a separate path with fixed values. A failure code becomes a toast, and the cancel
 * code also opens a feedback dialog whose chosen option is sent to StatService on submit. When
 * VipUtils reports VIP state 1, setup disables all frames and marks the one matching the stored
 * duration.
 */
package com.dorvedor.pintu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.cysano.alipaycommon.activity.PurchaseDescriptionActivity;
import com.cysano.alipaycommon.base.AliPayCommonConfig;
import com.cysano.alipaycommon.base.PayCallBack;
import com.cysano.alipaycommon.utils.VipUtils;
import com.dorvedor.pintu.adapter.VipCardAdapter;

public class VipActivity extends CZBaseActivity implements View.OnClickListener{


    RecyclerView mRecyclerView;

    FrameLayout fLNewUser, fLMonth, fLSeason, fLYear;
    TextView tNewUserPayed, tMonthPayed, tSeasonPayed, tYearPayed;
    /**
     * Prices per plan; onClick pairs month, season and year with vipTime 2, 3 and 4.
     */
    static final double
            default_pay_new_user = 5.00
            , default_pay_month = 8.00
            , default_pay_season = 10.00
            , default_pay_year = 15.00;

    /**
     * Defaults match the month plan; onClick sets both again before every plan payment.
     */
    double payCount = default_pay_month;
    int vipTime = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        init();
    }

    void init() {
        mRecyclerView = ((RecyclerView) findViewById(R.id.vip_recycler_view));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new VipCardAdapter(this));

        fLNewUser = ((FrameLayout) findViewById(R.id.fl_type_new_user));
        fLMonth = ((FrameLayout) findViewById(R.id.fl_type_month));
        fLSeason = ((FrameLayout) findViewById(R.id.fl_type_season));
        fLYear = (FrameLayout) findViewById(R.id.fl_type_year);

        tNewUserPayed = (TextView) findViewById(R.id.tv_new_user_payed);
        tMonthPayed = (TextView) findViewById(R.id.tv_month_payed);
        tSeasonPayed = (TextView) findViewById(R.id.tv_season_payed);
        tYearPayed = (TextView) findViewById(R.id.tv_year_payed);

        fLNewUser.setOnClickListener(this);
        fLMonth.setOnClickListener(this);
        fLSeason.setOnClickListener(this);
        fLYear.setOnClickListener(this);

        // The new-user frame starts out marked as selected; setup clears this if the user is
        // already VIP.
        fLNewUser.setSelected(true);

        setup();
    }

    private void  setup(){
        // For an existing VIP, durations 2, 3 and 4 mark the month, season and year frames and
        // show their paid badges; any other duration leaves every frame unselected and every badge
        // hidden.
        if (VipUtils.getVipState() == 1) {
            resetSelect();

            fLNewUser.setEnabled(false);
            fLMonth.setEnabled(false);
            fLSeason.setEnabled(false);
            fLYear.setEnabled(false);
            int time = VipUtils.getVipDuration();
            switch (time) {
                case 2:
                    tMonthPayed.setVisibility(View.VISIBLE);
                    fLMonth.setSelected(true);
                    break;
                case 3:
                    tSeasonPayed.setVisibility(View.VISIBLE);
                    fLSeason.setSelected(true);
                    break;
                case 4:
                    tYearPayed.setVisibility(View.VISIBLE);
                    fLYear.setSelected(true);
                    break;
            }
        }
    }

    /**
     * Handles the back and purchase-description ids; any other id does nothing.
     */
    public void onVipClick(View view) {
        switch (view.getId()) {
            case R.id.iv_vip_back:
                finish();
                break;
            case R.id.tv_purchase_desc:
                startActivity(new Intent(this, PurchaseDescriptionActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing every frame first leaves only the tapped one selected.
        resetSelect();
        switch (v.getId()) {
            case R.id.fl_type_new_user:
                payCount = default_pay_new_user;
                fLNewUser.setSelected(true);
                // The return skips the plan payment below, so this path never changes vipTime.
                alipay(true);
                return;
            case R.id.fl_type_month:
                payCount = default_pay_month;
                vipTime = 2;
                fLMonth.setSelected(true);
                break;
            case R.id.fl_type_season:
                payCount = default_pay_season;
                vipTime = 3;
                fLSeason.setSelected(true);
                break;
            case R.id.fl_type_year:
                payCount = default_pay_year;
                vipTime = 4;
                fLYear.setSelected(true);
                break;
        }
        alipay();
    }

    private void alipay(boolean isNewUser){

        // Charges a fixed 5.0 under type "1" whatever isNewUser holds, and on success stores
        // duration 4, the value the year plan uses.
        AliPayCommonConfig.sharedCommonConfig.pay("1",5d,this, new PayCallBack() {
            @Override
            public void paySuccess() {
                VipUtils.keepVipDuration(4);
                VipUtils.setUserVip(4);
                VipActivity.this.showToast("支付成功");
                finish();
            }

            @Override
            public void payFailure(String errorCode) {
                // A null code does nothing, so no toast or dialog appears.
                if (errorCode!=null){
                    handelError(errorCode);
                }
            }
        });
    }

    private void alipay(){
        // The type string comes from vipTime, so the season plan sends "3" with 10.00. The success
        // callback reads the vipTime field when it runs, not the value it held when pay was
        // called.
        AliPayCommonConfig.sharedCommonConfig.pay(""+vipTime,payCount,this, new PayCallBack() {
            @Override
            public void paySuccess() {
                VipUtils.keepVipDuration(vipTime);
                VipUtils.setUserVip(vipTime);
                VipActivity.this.showToast("支付成功");
                // Closes the screen only after the duration and VIP state are stored.
                finish();
            }

            @Override
            public void payFailure(String errorCode) {
                if (errorCode!=null){
                    handelError(errorCode);
                }
            }
        });
    }

    void handelError(String errorCode){
        // The switch compares strings with equals, so the case for "其它" matches only that exact
        // text; any code not listed falls to default, which shows the same message as 4000.
        switch (errorCode){
            case "6001":
                showToast("您取消了订单",true);
                // Only this code opens the feedback dialog.
                showPayCancelDialog();
                break;
            case "6002":
                showToast("网络连接出错",true);
                break;
            case "4000":
                showToast("订单支付失败",true);
                break;
            case "5000":
                showToast("重复请求订单",true);
                break;
            case "其它":
                showToast("支付错误",true);
                break;
            default:showToast("订单支付失败",true);

        }
    }


    Dialog mPayCancelDialog;
    TextView tvWuCaoZuo, tvJiaGeGao, tvHuoDong, tvBuMai;
    EditText etOthers;

    void showPayCancelDialog() {
        // The dialog is built once and reused, so later shows keep the previous option selection
        // and the stored eventId and eventTag.
        if (mPayCancelDialog == null) {
            mPayCancelDialog = new Dialog(this, R.style.Dialog);

            View alertView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_cancel, null);
            tvWuCaoZuo = ((TextView) alertView.findViewById(R.id.tv_wu_cao_zuo));
            tvJiaGeGao = ((TextView) alertView.findViewById(R.id.tv_jia_ge_gao));
            tvHuoDong = ((TextView) alertView.findViewById(R.id.tv_huo_dong));
            tvBuMai = (TextView) alertView.findViewById(R.id.tv_bu_mai);
            etOthers = ((EditText) alertView.findViewById(R.id.et_others));
            tvWuCaoZuo.setOnClickListener(new DialogItemClickListener());
            tvJiaGeGao.setOnClickListener(new DialogItemClickListener());
            tvHuoDong.setOnClickListener(new DialogItemClickListener());
            tvBuMai.setOnClickListener(new DialogItemClickListener());
            alertView.findViewById(R.id.btn_submit).setOnClickListener(new DialogItemClickListener());
            mPayCancelDialog.setCanceledOnTouchOutside(true);
            mPayCancelDialog.setContentView(alertView);
            // The cast expects the content view's layout params to be MarginLayoutParams after
            // setContentView; the width is the screen width minus 120 px, for example 1080 px
            // gives 960 px.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) alertView.getLayoutParams();
            params.width = getResources().getDisplayMetrics().widthPixels - 120;
            alertView.setLayoutParams(params);
        }
        mPayCancelDialog.show();
    }

    /**
     * Clears the four options and marks the tapped view; the submit button gets marked as well
     * when it is tapped. Any exception here is swallowed.
     */
    void reset(View view){
        try {
            tvWuCaoZuo.setSelected(false);
            tvJiaGeGao.setSelected(false);
            tvHuoDong.setSelected(false);
            tvBuMai.setSelected(false);
            view.setSelected(true);
        }catch (Exception e){

        }
    }

    /**
     * Each option stores its own event id and its displayed text as the tag; submit sends only
     * once both are non-null, that is, after at least one option was tapped.
     */
    private class DialogItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            reset(v);
            switch (v.getId()) {
                case R.id.tv_wu_cao_zuo:
                    eventId = "pt_dialog_pay_cancel_first";
                    eventTag = tvWuCaoZuo.getText().toString();

                    break;
                case R.id.tv_jia_ge_gao:
                    eventId = "pt_dialog_pay_cancel_second";
                    eventTag = tvJiaGeGao.getText().toString();
                    break;
                case R.id.tv_huo_dong:
                    eventId = "pt_dialog_pay_cancel_third";
                     eventTag = tvHuoDong.getText().toString();
                    break;
                case R.id.tv_bu_mai:
                    eventId = "pt_dialog_pay_cancel_forth";
                     eventTag = tvBuMai.getText().toString();
                    break;
                case R.id.btn_submit:
                    if (eventTag != null && eventId != null) {
                        // The dialog is dismissed before the event is sent and the thanks toast is
                        // shown.
                        if (mPayCancelDialog != null) mPayCancelDialog.dismiss();
                        StatService.onEvent(VipActivity.this, eventId, eventTag);
                        showToast("感谢你的反馈!",true);
                    }
                    break;
            }

        }
    }

    /**
     * Both fields stay set across dialog shows until another option overwrites them.
     */
    String eventTag;
    String eventId;

    /**
     * Clears only the selected state; enabled flags and paid badges are left as they are.
     */
    private void resetSelect() {
        fLNewUser.setSelected(false);
        fLMonth.setSelected(false);
        fLSeason.setSelected(false);
        fLYear.setSelected(false);
    }

}
