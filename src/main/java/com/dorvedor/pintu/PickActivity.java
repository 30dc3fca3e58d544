/*
 * Photo picker for a template. A sticky template event fixes how many photos may be chosen, and a
 * presenter loads photo directories. The activity shows those directories as a grid, a directory
 * popup and a horizontal strip of chosen paths. Tapping a grid photo appends its path to the list
 * the strip displays, and tapping in the strip removes it; the counter, the remaining-count tip
 * and the Next button all follow selectedCount. Next posts a sticky bean with the template ids and
 * paths and opens the editor. Storage permission must be granted before any view is bound.
 */
package com.dorvedor.pintu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvedor.pintu.adapter.PhotoAdapter;
import com.dorvedor.pintu.adapter.PhotoGridAdapter;
import com.dorvedor.pintu.adapter.PopupDirectoryListAdapter;
import com.dorvedor.pintu.bean.TemplateBean;
import com.dorvedor.pintu.event.TemplateEvent;
import com.dorvedor.pintu.listener.SimpleOnItemClickListener;
import com.dorvedor.pintu.model.photo.Directory;
import com.dorvedor.pintu.presenter.PickPresenter;
import com.dorvedor.pintu.view.IPickView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickActivity extends CZBaseActivity implements IPickView {

    private static final String TAG = "PickActivity";

    RecyclerView centerRecyclerView;
    RecyclerView bottomRecyclerView;
    TextView tvDirName;
    ImageView ivArrow;
    TextView tvLimitTips;
    TextView tvCount;
    TextView tvNext;
    FrameLayout fLTopBar;
    /**
     * Handed to the bottom PhotoAdapter; every add, remove or clear here is followed by
     * notifyDataSetChanged on that adapter so the strip redraws.
     */
    ArrayList<String> selectedPhotosPath;

    PopupDirectoryListAdapter popupListAdapter;
    PhotoGridAdapter centerPhotoGridAdapter;
    PhotoAdapter bottomPhotoAdapter;
    ListPopupWindow listPopupWindow;
    PickPresenter pickPresenter;

    /**
     * Overwritten by the template's image count in onTemplateEvent; 4 holds only if no event
     * arrives.
     */
    int DEFAULT_MAX_COUNT = 4;
    int maxCount = DEFAULT_MAX_COUNT;
    /**
     * Kept in step with selectedPhotosPath: each add, remove and clear updates both.
     */
    int selectedCount = 0;

    /**
     * Last template event received; Next does nothing while this is null.
     */
    TemplateEvent mEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick);
        // Registered before init runs, so an already posted sticky TemplateEvent is delivered
        // during register and sets the limit that init's tip text reads.
        EventBus.getDefault().register(this);
        checkPermission();
        showBannerAd();
    }

    void checkPermission() {
        // Below API 23 permissions are granted at install, so init runs at once; otherwise
        // onRequestPermissionsResult decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_WRITE_CODE);
            } else {
                init();
            }
        } else {
            init();
        }
    }

    /**
     * Binds the views, resets the selection and starts the presenter, which answers through this
     * view's IPickView methods such as showData.
     */
    void init() {
        selectedPhotosPath = new ArrayList<>();
        centerRecyclerView = (RecyclerView) findViewById(R.id.center_recycler_view);
        bottomRecyclerView = (RecyclerView) findViewById(R.id.bottom_recycler_view);
        tvDirName = (TextView) findViewById(R.id.tv_dir_name);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        fLTopBar = (FrameLayout) findViewById(R.id.pick_top_bar);
        tvLimitTips = (TextView) findViewById(R.id.tv_limit_tips);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvNext = (TextView) findViewById(R.id.tv_next);
        // Next stays disabled until at least one photo is picked.
        tvNext.setEnabled(false);
        tvLimitTips.setText("你还可以选择" + DEFAULT_MAX_COUNT + "张照片");
        tvCount.setText("0");

        pickPresenter = new PickPresenter(this);
        pickPresenter.start();
    }


    @Override
    public void loading() {

    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void showData(final List<Directory> directories) {
        Log.i(TAG, "数据：" + directories.toString());
        // The grid's click handler uses bottomPhotoAdapter, which is created one step later; both
        // are set up within this call, before any tap is handled.
        setPopupWindow(directories);
        setCenterRecyclerView(directories);
        setBottomRecyclerView();
    }

    void setBottomRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        bottomRecyclerView.setLayoutManager(linearLayoutManager);
        bottomPhotoAdapter = new PhotoAdapter(this, selectedPhotosPath);
        bottomRecyclerView.setAdapter(bottomPhotoAdapter);
        bottomPhotoAdapter.setOnItemClickListener(new SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View v, String imgPath) {
                super.onItemClick(v, imgPath);
                // remove(Object) drops only the first matching path. Example with a limit of 4 and
                // two photos picked: one tap leaves a count of 1 and a tip of 3 remaining.
                selectedPhotosPath.remove(imgPath);
                bottomPhotoAdapter.notifyDataSetChanged();
                selectedCount--;
                tvCount.setText("" + selectedCount);
                int restCount = DEFAULT_MAX_COUNT - selectedCount;
                tvLimitTips.setText("你还可以选择" + restCount + "张照片");
                // Next is disabled again once the last photo is removed.
                if (selectedCount < 1) {
                    tvNext.setEnabled(false);
                }
            }
        });
    }

    void setCenterRecyclerView(final List<Directory> directories) {
        // Three equal columns scrolling vertically; the gap strategy lets items shift between
        // spans to close holes left by items of different heights.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        centerRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        centerPhotoGridAdapter = new PhotoGridAdapter(this, directories);
        centerRecyclerView.setAdapter(centerPhotoGridAdapter);
        centerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        centerPhotoGridAdapter.notifyDataSetChanged();

        centerPhotoGridAdapter.setOnItemClickListener(new SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View v, String imgPath) {
                super.onItemClick(v, imgPath);
                if (v instanceof View) {
                    // Example with a 4-photo template: after four picks selectedCount is 4, so a
                    // fifth tap only shows the limit toast and adds nothing.
                    if (selectedCount >= maxCount) {
                        Toast.makeText(PickActivity.this, String.format("你最多可以选择%1$d张图片", maxCount), Toast.LENGTH_SHORT).show();
                    } else {
                        // No duplicate check is made; the strip scrolls to the path just appended.
                        selectedPhotosPath.add(imgPath);
                        bottomPhotoAdapter.notifyDataSetChanged();
                        bottomRecyclerView.smoothScrollToPosition(selectedPhotosPath.size() - 1);
                        selectedCount++;
                        tvCount.setText("" + selectedCount);
                        // restCount derives from DEFAULT_MAX_COUNT, which onTemplateEvent keeps
                        // equal to maxCount.
                        int restCount = DEFAULT_MAX_COUNT - selectedCount;
                        tvLimitTips.setText("你还可以选择" + restCount + "张照片");
                        if (selectedCount > 0) {
                            tvNext.setEnabled(true);
                        }
                    }
                }
            }

        });
    }

    void setPopupWindow(final List<Directory> directories) {
        popupListAdapter = new PopupDirectoryListAdapter(this, directories);
        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is 300 dp converted to pixels for the current screen density, for example 900
        // px at density 3.0.
        listPopupWindow.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()));
        listPopupWindow.setAdapter(popupListAdapter);
        listPopupWindow.setAnchorView(fLTopBar);
        // Anchored to the top bar and modal, so the popup takes focus and closes on an outside
        // touch.
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.TOP);
        popupListAdapter.notifyDataSetChanged();
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopupWindow.dismiss();
                ivArrow.setRotation(0);
                // The position indexes the same directories list given to the popup adapter, so
                // the chosen row and the grid's directory line up.
                Directory directory = directories.get(position);
                tvDirName.setText(directory.getName());
                centerPhotoGridAdapter.setCurrentDirectoryIndex(position);
                centerPhotoGridAdapter.notifyDataSetChanged();
            }
        });
        // Resets the arrow also when the popup closes without a row pick, such as by an outside
        // touch.
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setRotation(0);
            }
        });
    }

    /**
     * Toggles the popup, with the arrow turned 180 degrees while it is open. Showing is skipped
     * once the activity is finishing, and nothing happens before the directories are loaded.
     */
    void showPopupWindow() {
        if (listPopupWindow == null) {
            return;
        }
        if (listPopupWindow.isShowing()) {
            listPopupWindow.dismiss();
            ivArrow.setRotation(0);
        } else if (!isFinishing()) {
            listPopupWindow.show();
            ivArrow.setRotation(180);
        }
    }

    /**
     * Request code that ties the storage request to its result.
     */
    static final int REQUEST_WRITE_CODE = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both write and read must be granted, checked in the order requested. If either is
        // denied, init never runs, so no views or presenter are set up.
        if (requestCode == REQUEST_WRITE_CODE && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            init();
        }
    }

    public void pickOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_dir_switcher:
                showPopupWindow();
                break;
            case R.id.tv_clear_selected:
                clearSelected();
                break;
            case R.id.tv_next:
                // Needs a template event. With no photos selected, it just closes the picker
                // without opening the editor.
                if (selectedPhotosPath != null && mEvent != null) {
                    if (selectedPhotosPath.size() > 0) {
                        TemplateBean templateBean = new TemplateBean(mEvent.getLayoutID(), mEvent.getImageID(), selectedPhotosPath);
                        // Posted sticky so the bean stays available to subscribers that register
                        // after this post.
                        EventBus.getDefault().postSticky(templateBean);
                        startActivity(new Intent(this, EditActivity.class));
                    }
                    // The picker finishes after handing off, so it is not left on the back stack.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the list, counter, tip and Next button together so they stay consistent. Nothing is
     * selected, and nothing happens, before the directories are loaded.
     */
    void clearSelected() {
        if (bottomPhotoAdapter == null) {
            return;
        }
        selectedPhotosPath.clear();
        bottomPhotoAdapter.notifyDataSetChanged();
        selectedCount = 0;
        tvCount.setText("" + selectedCount);
        int restCount = DEFAULT_MAX_COUNT - selectedCount;
        tvLimitTips.setText("你还可以选择" + restCount + "张照片");
        tvNext.setEnabled(false);
    }

    /**
     * Delivered on the main thread, during register in onCreate if already posted, and again for
     * later posts while this activity is registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTemplateEvent(TemplateEvent templateEvent) {
        if (templateEvent != null) {
            // Both limits take the template's photo count; a 2-photo layout allows two picks, and
            // the tip starts at 2.
            DEFAULT_MAX_COUNT = templateEvent.getImageCount();
            maxCount = DEFAULT_MAX_COUNT;
            mEvent = templateEvent;
        }
    }


    @Override
    public ViewGroup getBannerView() {
        if (mBannerContainer == null) {
            mBannerContainer = (LinearLayout) findViewById(R.id.banner);
        }
        return mBannerContainer;
    }

    @Override
    protected void showBannerAd() {
        super.showBannerAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops holding this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
