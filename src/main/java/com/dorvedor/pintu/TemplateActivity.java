/*
 * Shows the template events of one category at a time in a two-column staggered grid, with a
 * bottom tab bar that switches category and hides while the list moves. onCreate builds the views
 * and listeners, then fills the data at once if TemplateConfig.templateMap already has entries, or
 * otherwise after TemplateConfig.get() runs on a new thread and the result comes back on the main
 * thread. The adapter and the tab handler share mEvents: selecting a tab replaces its contents in
 * place and notifies the adapter. Tapping an item posts it as a sticky EventBus event and opens
 * PickActivity.
 */
package com.dorvedor.pintu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvedor.pintu.adapter.DefaultItemDecoration;
import com.dorvedor.pintu.adapter.TemplateAdapter;
import com.dorvedor.pintu.constants.TemplateConfig;
import com.dorvedor.pintu.event.TemplateEvent;
import com.dorvedor.pintu.listener.OnTemplateItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TemplateActivity extends CZBaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Single list backing the adapter; only its contents are ever replaced, never the reference,
     * so the adapter created in setData keeps seeing the current category.
     */
    List<TemplateEvent> mEvents = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        // init runs before showBannerAd, and getBannerView finds the banner container lazily on
        // first request.
        init();
        showBannerAd();
    }

    TemplateAdapter mAdapter;
    View mTitleBar;
    RecyclerView mRecyclerView;
    TabLayout mBottomTabLayout;

    void init(){
        initViews();
        initData();
    }

    void initViews(){
        mTitleBar = findViewById(R.id.title_bar);
        mRecyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        mBottomTabLayout = ((TabLayout) findViewById(R.id.bottom_tab_layout));
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(20));
        // The tab listener is registered here, before setData adds any tabs, so it also receives
        // the selection caused by adding the first tab.
        addListener();
    }

    void initData(){
        int size = TemplateConfig.templateMap.size();
        // A non-empty map means the templates were already loaded, so the background load is
        // skipped.
        if(size > 0) {
            setData(size);
        }
        else{
            //表示尚未初始化,需要初始化
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    // TemplateConfig.get() runs on a new thread; the emitted 1 is only a signal
                    // that loading finished, and accept ignores its value.
                    TemplateConfig.get();
                    emitter.onNext(1);
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer flag) throws Exception {
                            // The size is read again after loading; if it is still 0, no adapter
                            // is set and no tabs are added.
                            int size = TemplateConfig.templateMap.size();
                            if(size > 0) {
                                setData(size);
                            }
                        }
                    });

        }
    }

    /**
     * Requires CATEGORY_NAME_ARRAY to have at least size entries and templateMap to hold a list
     * for the first name, since addAll on a missing entry throws. For example, size 3 creates tabs
     * for names 0, 1 and 2 and initially shows category 0.
     */
    void setData(int size){
        String[] categoryNames = TemplateConfig.CATEGORY_NAME_ARRAY;
        List<TemplateEvent> events = TemplateConfig.templateMap.get(categoryNames[0]);
        mEvents.addAll(events);
        mAdapter = new TemplateAdapter(this, mEvents);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnTemplateItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                    // position indexes mEvents, which holds only the currently selected category.
                    TemplateEvent event = mEvents.get(position);
                    if (event != null) {
                        // A sticky post keeps the event available, so PickActivity can receive it
                        // after it starts and registers.
                        EventBus.getDefault().postSticky(event);
                        startActivity(new Intent(TemplateActivity.this, PickActivity.class));
                    }
            }
        });
        // Tabs are added after mAdapter exists because adding the first tab to an empty TabLayout
        // selects it, which calls onTabSelected for position 0 and reloads category 0 through
        // mAdapter.
        for(int i=0;i<size;i++)
            mBottomTabLayout.addTab(mBottomTabLayout.newTab().setText(categoryNames[i]));
    }

    void addListener(){
        mBottomTabLayout.addOnTabSelectedListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("onScrollStateChanged","newState : "+newState);
                // canScrollVertically(1) tells whether more content lies below; both branches show
                // the bar, and the switch below can hide it again.
                boolean canScrollVertically = recyclerView.canScrollVertically(1);
                if(!canScrollVertically){
                    Log.e("onScrollStateChanged","newState : "+newState+" = 到底");
                    mBottomTabLayout.animate().alpha(1).translationY(0).setDuration(200).start();
                }else{
                    Log.e("onScrollStateChanged","newState : "+newState+" = 到顶");
                    mBottomTabLayout.animate().alpha(1).translationY(0).setDuration(200).start();
                }

                // Dragging and settling fade the bar out and slide it down by its own height; idle
                // brings it back. Each animation lasts 200 ms.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e("onScrollStateChanged","newState : "+newState+" = 手指拖拽滑动");
                        mBottomTabLayout.animate().alpha(0).translationY(mBottomTabLayout.getHeight()).setDuration(200).start();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e("onScrollStateChanged","newState : "+newState+" = 静止");
                        mBottomTabLayout.animate().alpha(1).translationY(0).setDuration(200).start();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e("onScrollStateChanged","newState : "+newState+" = 惯性自动滑动");
                        mBottomTabLayout.animate().alpha(0).translationY(mBottomTabLayout.getHeight()).setDuration(200).start();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only logs the direction from the sign of dy; dy of 0 falls into the else branch.
                if (dy > 0) {
                    //向上滑动
                    Log.e("onScrolled","dy : "+dy+" = 向上滑动");
                } else {
                    //向下滑动
                    Log.e("onScrolled","dy : "+dy+" = 向下滑动");
                }
            }
        });
    }

    @Override
    public ViewGroup getBannerView() {
        // Looked up once and cached in mBannerContainer.
        if(mBannerContainer == null) {
            mBannerContainer = ((LinearLayout) findViewById(R.id.banner));
        }
        return mBannerContainer;
    }

    @Override
    public void onClick(View v) {
        // iv_back closes this screen, iv_vip opens VipActivity, and any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_vip:
                startActivity(new Intent(this, VipActivity.class));
                break;
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Clears and refills the same list so the adapter's data reference stays valid; the tab
        // position indexes CATEGORY_NAME_ARRAY, the same order in which setData created the tabs.
        mEvents.clear();
        int position = tab.getPosition();
        List<TemplateEvent> events = TemplateConfig.templateMap.get(TemplateConfig.CATEGORY_NAME_ARRAY[position]);
        mEvents.addAll(events);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Unselecting or reselecting a tab changes nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
