/*
 * Settings screen that sends row taps to the VIP page, the purchase description, the feedback
 * form, the store's rating page and a chat contact link. It shows a custom-view toast when no
 * questionnaire is available. External launches are caught so that a missing handler does not
 * crash the screen. The banner ad goes into the container resolved here.
 */
package com.dorvedor.pintu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysano.alipaycommon.activity.PurchaseDescriptionActivity;
import com.cysano.common.feedback.activity.FeedbackInputActivity;

public class SettingsActivity extends CZBaseActivity {

    /**
     * Contact number inserted into the chat link's uin parameter.
     */
    private static final String QQ_NUMBER = "1234567890";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        showBannerAd();
    }

    public void onSettingsClick(View v) {
        switch (v.getId()) {
            case R.id.iv_settings_back:
                finish();
                break;
            case R.id.fl_vip:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case R.id.fl_qq:
                gotoQQ();
                break;
            case R.id.fl_purchase_desc:
                startActivity(new Intent(this, PurchaseDescriptionActivity.class));
                break;
            case R.id.fl_wenjuan:
                // The toast uses a TextView built in code, saying no questionnaire is available
                // yet: centred, 10 px padding and 24 sp white text.
                TextView questionnaire = new TextView(this);
                questionnaire.setText("暂时还没有问卷调查哦！");
                questionnaire.setGravity(Gravity.CENTER);
                questionnaire.setPadding(10, 10, 10, 10);
                questionnaire.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                questionnaire.setTextColor(Color.WHITE);
                showToast(questionnaire);
                break;
            case R.id.fl_pinfen:
                gotoRate();
                break;
            case R.id.fl_feedback:
                startActivity(new Intent(this, FeedbackInputActivity.class));
                break;
        }
    }

    void gotoRate() {
        try {
            // The market scheme with this app's own package name opens its listing in an installed
            // store app.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {

        }

    }

    void gotoQQ() {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ_NUMBER + "&version=1";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            TextView message = new TextView(this);
            message.setText("您手机未安装QQ哦");
            message.setGravity(Gravity.CENTER);
            message.setPadding(10, 10, 10, 10);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            message.setTextColor(Color.WHITE);
            showToast(message);
        }
    }


    @Override
    public ViewGroup getBannerView() {
        // Resolved once and cached in the inherited field, like on the other screens.
        if (mBannerContainer == null) {
            mBannerContainer = (LinearLayout) findViewById(R.id.banner);
        }
        return mBannerContainer;
    }
}
