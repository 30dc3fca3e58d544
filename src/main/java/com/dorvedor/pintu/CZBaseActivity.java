/*
 * Base activity that adds shared UI helpers to BaseActivity: an edge-to-edge system bar setup, one
 * reusable styled toast and a promotion dialog with three ways to trigger it. The toast and the
 * dialog are each built lazily on first use and kept in fields, so later calls only change the
 * text or show them again. As a result, whichever call comes first fixes their look and, for the
 * dialog, the listener. Subclasses keep their banner container in mBannerContainer.
 */
package com.dorvedor.pintu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysano.common.base.BaseActivity;

public class CZBaseActivity extends BaseActivity {
    /**
     * Number of calls to the counting showPromotionsDialog overload needed before the dialog
     * appears once.
     */
    private static final int DEFAULT_RESUME_TIMES = 10;
    /**
     * Package-visible so subclasses can cache their banner container here; nothing in this class
     * assigns it.
     */
    LinearLayout mBannerContainer;
    TextView tv_msg;
    /**
     * Shared by all text showToast overloads together with tv_msg. Whichever overload runs first
     * builds both, and its height and gravity then stay until the view overload puts another view
     * in; the next text overload then builds both anew.
     */
    Toast mToast;

    /**
     * Calls seen by the counting overload since the dialog was last shown. It is an instance
     * field, so a recreated activity starts again at zero.
     */
    private int counter;
    // 推广弹框
    public Dialog mPromotionsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void setStatusBar() {
        // The flags and bar colours need API 21, so on older devices the method does nothing.
        // Content is laid out behind the status and navigation bars, the navigation bar is hidden,
        // and both bars become transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    protected void showToast(String msg) {
        if (mToast == null || mToast.getView() != tv_msg) {
            mToast = new Toast(this);
            mToast.setDuration(Toast.LENGTH_SHORT);
            tv_msg = new TextView(this);
            tv_msg.setTextColor(Color.WHITE);
            tv_msg.setBackgroundColor(Color.parseColor("#fa4a70"));
            tv_msg.setGravity(Gravity.CENTER);
            tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // The 49dp value, converted to pixels, is used both as the minimum height and as the
            // downward offset from the top. For example, at density 2.0 both are 98 px.
            int baseHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    49, getResources().getDisplayMetrics());
            tv_msg.setMinHeight(baseHeight);
            mToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, baseHeight);
            mToast.setView(tv_msg);
        }
        tv_msg.setText(msg);
        mToast.show();
    }

    protected void showToast(String msg, int durationTime) {
        if (mToast == null || mToast.getView() != tv_msg) {
            mToast = new Toast(this);
            mToast.setDuration(Toast.LENGTH_SHORT);
            tv_msg = new TextView(this);
            tv_msg.setTextColor(Color.WHITE);
            tv_msg.setBackgroundColor(Color.parseColor("#fa4a70"));
            tv_msg.setGravity(Gravity.CENTER);
            tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // This variant uses a 40dp minimum height and no vertical offset, so the toast sits
            // flush against the top edge.
            int baseHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    40, getResources().getDisplayMetrics());
            tv_msg.setMinHeight(baseHeight);
            mToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
            mToast.setView(tv_msg);
        }
        tv_msg.setText(msg);
        mToast.show();
    }

    protected void showToast(String msg, boolean bottom) {
        if (mToast == null || mToast.getView() != tv_msg) {
            mToast = new Toast(this);
            mToast.setDuration(Toast.LENGTH_SHORT);
            tv_msg = new TextView(this);
            tv_msg.setTextColor(Color.WHITE);
            tv_msg.setBackgroundColor(Color.parseColor("#fa4a70"));
            tv_msg.setGravity(Gravity.CENTER);
            tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // This variant uses a 30dp minimum height and anchors the toast to the bottom edge
            // instead of the top.
            int baseHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    30, getResources().getDisplayMetrics());
            tv_msg.setMinHeight(baseHeight);
            mToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            mToast.setView(tv_msg);
        }
        tv_msg.setText(msg);
        mToast.show();
    }


    /**
     * Does nothing for a null view. The given view replaces the toast's content; if the toast
     * already existed, its earlier gravity and duration are kept.
     */
    void showToast(View view) {
        if (view != null) {
            if (mToast == null) {
                mToast = new Toast(this);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
            }
            mToast.setView(view);
            mToast.getView().setBackgroundColor(Color.MAGENTA);
            mToast.show();
        }
    }


    /**
     * show 为 true 时显示推广弹框
     */
    protected void showPromotionsDialog(boolean show, OnPromotionsGoListener listener) {
        if (show) {
            showPromotionsDialog(listener);
        }
    }

    /**
     * 每调用 DEFAULT_RESUME_TIMES 次显示一次推广弹框
     */
    protected void showPromotionsDialog(int times, OnPromotionsGoListener listener) {
        // Example: calls 1 to 9 only raise the counter. The 10th call reaches
        // DEFAULT_RESUME_TIMES, shows the dialog and resets the counter to 0, so the next showing
        // is on call 20.
        counter++;
        if (counter >= DEFAULT_RESUME_TIMES) {
            showPromotionsDialog(listener);
            counter = 0;
        }
    }

    protected void showPromotionsDialog(OnPromotionsGoListener listener) {
        // The dialog is built only once. The click handlers keep the listener from this first
        // call, and later calls with a different listener just show the same dialog again.
        if (mPromotionsDialog == null) {
            mPromotionsDialog = new Dialog(this, R.style.Dialog);
            @SuppressLint("InflateParams") View alertView = LayoutInflater.from(this).inflate(R.layout.dialog_promotions, null);
            // 原价显示删除线
            TextView tv_ori_price = (TextView) alertView.findViewById(R.id.tv_ori_price);
            tv_ori_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // 关闭
            alertView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPromotionsDialog != null) {
                        mPromotionsDialog.dismiss();
                    }
                }
            });

            // A tap anywhere on the dialog body acts like the go button: it dismisses the dialog,
            // then notifies the listener.
            alertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPromotionsDialog != null) {
                        mPromotionsDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onPromotionsGo();
                    }
                }
            });

            // 去抢购
            alertView.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPromotionsDialog != null) {
                        mPromotionsDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onPromotionsGo();
                    }
                }
            });

            // Touches outside the dialog do not dismiss it; by touch, only the close icon, the
            // body and the go button do.
            mPromotionsDialog.setCanceledOnTouchOutside(false);
            mPromotionsDialog.setContentView(alertView);

            // The view was inflated without a parent, so it only has layout params after
            // setContentView. For example, on a 1080-pixel-wide screen the width becomes 1050
            // pixels.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) alertView.getLayoutParams();
            // 设置宽度
            lp.width = getResources().getDisplayMetrics().widthPixels - 30;
            alertView.setLayoutParams(lp);
        }
        mPromotionsDialog.show();
    }

    protected void dismissPromotionsDialog() {
        // Does nothing if the dialog has never been built.
        if (mPromotionsDialog != null) {
            mPromotionsDialog.dismiss();
        }
    }

    // 推广监听
    public interface OnPromotionsGoListener {
        void onPromotionsGo();
    }

}
