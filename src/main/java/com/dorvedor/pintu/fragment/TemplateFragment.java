/*
 * Lists the templates of the first category in a horizontal RecyclerView. Tapping one posts it as
 * a sticky TemplateEvent, except when the user is not VIP and the template is VIP-only. In that
 * case the first tap shows a top toast and the next such tap opens VipActivity. The unlock banner
 * opens VipActivity directly. The toast view is built once and reused.
 */
package com.dorvedor.pintu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysano.alipaycommon.utils.VipUtils;
import com.dorvedor.pintu.R;
import com.dorvedor.pintu.VipActivity;
import com.dorvedor.pintu.adapter.LinearTemplateAdapter;
import com.dorvedor.pintu.constants.TemplateConfig;
import com.dorvedor.pintu.event.TemplateEvent;
import com.dorvedor.pintu.listener.OnTemplateItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 模板碎片
 */

public class TemplateFragment extends Fragment implements View.OnClickListener {
    RecyclerView modelRecyclerView;
    FrameLayout unlockLayout;
    List<TemplateEvent> events;
    /**
     *  会员模板的点击计数
     */
    int counter=0;
    /**
     * Built lazily in showToast and reused, so quick repeated taps update one toast instead of
     * queueing several.
     */
    Toast mToast;
    TextView tv_msg;

    public static TemplateFragment newInstance() {

        TemplateFragment fragment = new TemplateFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_template, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }


    /**
     * 初始化模板界面数据
     *
     * @param view
     */

    void init(View view) {
        unlockLayout = (FrameLayout) view.findViewById(R.id.layout_template_unlock);
        unlockLayout.setOnClickListener(this);
        modelRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // 取第一个类别的模板
        events = TemplateConfig.templateMap.get(TemplateConfig.CATEGORY_NAME_ARRAY[0]);
        LinearTemplateAdapter adapter = new LinearTemplateAdapter(getActivity(), events);
        modelRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter.setOnItemClickListener(new OnTemplateItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                TemplateEvent event = events.get(position);
                if (event != null) {
                    // Only state 1 lets every template through. Any other value falls to the
                    // isVip() check.
                    int vipState = VipUtils.getVipState();
                    if(vipState==1){
                        // postSticky keeps this as the last TemplateEvent, so a subscriber that
                        // registers later still receives it.
                        EventBus.getDefault().postSticky(event);
                    }
                    // 非VIP用户点击会员模版，跳转到VIP支付界面
                    else  {
                        if (event.isVip()){
                            // One counter for all VIP templates: tapping VIP template A (counter
                            // 0→1, toast) then VIP template B (counter 1, opens VipActivity, reset
                            // to 0) also opens the page. Free-template taps leave the counter as
                            // it is.
                            if(counter>=1){
                                startActivity(new Intent(getActivity(), VipActivity.class));
                                counter=0;
                            }else {
                                counter++;
                                showToast("VIP专享,再次点击跳转至VIP支付界面");
                            }
                        }else {
                            EventBus.getDefault().postSticky(event);
                        }
                    }
                }
            }
        });
        modelRecyclerView.setAdapter(adapter);
    }

    /**
     * 自定义Toast显示
     *
     * @param msg
     */
    protected void showToast(String msg) {
        if (mToast == null ){
            mToast=new Toast(getActivity());
            mToast.setDuration(Toast.LENGTH_SHORT);
            tv_msg=new TextView(getActivity());
            tv_msg.setTextColor(Color.WHITE);
            tv_msg.setBackgroundColor(Color.parseColor("#fa4a70"));
            tv_msg.setGravity(Gravity.CENTER);
            tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
            // Converts 49dp to pixels, for example 98 px at density 2.0. The same value is the
            // minimum height and the distance from the top.
            int dp49 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, getResources().getDisplayMetrics());
            tv_msg.setMinHeight(dp49);
            // FILL_HORIZONTAL stretches the toast across the screen width, and the y offset places
            // it 49dp below the top.
            mToast.setGravity(Gravity.TOP| Gravity.FILL_HORIZONTAL,0,dp49);
            mToast.setView(tv_msg);
        }
        // Set on every call, so a reused toast always shows the latest message.
        tv_msg.setText(msg);
        mToast.show();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Only the unlock banner has this listener, so other ids reach no case and do nothing.
        switch (v.getId()){
            case R.id.layout_template_unlock:
                startActivity(new Intent(getActivity(),VipActivity.class));
                break;
        }
    }
}
