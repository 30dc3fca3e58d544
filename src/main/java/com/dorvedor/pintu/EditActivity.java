/*
 * Editing screen for a collage. A bottom tab bar swaps four tool fragments (template, filter,
 * text, sticker) in one container, while the picture itself is a StickerContainer whose layout
 * fragment is chosen by template events. Tool fragments talk to it through EventBus, which is
 * registered in onCreate and unregistered in onDestroy: template events rebuild the layout
 * fragment, sticker and text events add stickers, and colour events recolour the selected text.
 * Saving locks the container, writes a timestamped JPEG and opens a bottom sheet of share and
 * navigation buttons. Tapping a text sticker opens a reusable dialog that replaces it with newly
 * typed text.
 */
package com.dorvedor.pintu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.dorvedor.pintu.bean.TemplateBean;
import com.dorvedor.pintu.constants.KeyConstant;
import com.dorvedor.pintu.event.OOMEvent;
import com.dorvedor.pintu.event.StickerEvent;
import com.dorvedor.pintu.event.TemplateEvent;
import com.dorvedor.pintu.event.TextColorEvent;
import com.dorvedor.pintu.event.TextEvent;
import com.dorvedor.pintu.fragment.FilterFragment;
import com.dorvedor.pintu.fragment.StickerFragment;
import com.dorvedor.pintu.fragment.TemplateFragment;
import com.dorvedor.pintu.fragment.TextFragment;
import com.dorvedor.pintu.fragment.TypeBaseFragment;
import com.dorvedor.pintu.listener.SimpleOnStickerOperationListener;
import com.dorvedor.pintu.utils.FileUtils;
import com.dorvedor.pintu.utils.ShareUtils;
import com.dorvedor.pintu.widget.StickerContainer;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：编辑
 */
public class EditActivity extends CZBaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    /**
     * The index matches the tab position: 0 template, 1 filter, 2 text, 3 sticker. onTabSelected
     * looks fragments up by that index.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set only when the launching intent carries a selected_paths list; otherwise it stays null.
     */
    ArrayList<String> paths;
    StickerContainer mStickerView;
    /**
     * Set by the sticky TemplateBean event; onTemplateEvent does nothing until it arrives.
     */
    TemplateBean mTemplateBean;
    AlertDialog mTextEditDialog;
    EditText mEditText;

    String sharePath;
    TabLayout bottomTabBar;
    /**
     * Last colour chosen while a text sticker was selected. It starts as black and is applied to
     * every text created through the edit dialog.
     */
    TextColorEvent mColorEvent = new TextColorEvent("#000000");
    /**
     * Time of the previous save tap in epoch milliseconds. It is updated even when a tap is
     * rejected.
     */
    private long lastSaveClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering can deliver a sticky TemplateBean at once, before setContentView. The
        // fragment transaction it commits is asynchronous, so it runs after the layout exists.
        EventBus.getDefault().register(this);
        ArrayList<String> intentPaths = getIntent().getStringArrayListExtra(KeyConstant.SELECTED_PATHS);
        if (intentPaths != null) {
            paths = intentPaths;
        }

        // Only a fresh start creates the template fragment at index 0. Its commit runs later, once
        // setContentView has created fl_edit_container, and init then appends the other three
        // tools at indices 1 to 3. A recreated screen opens on the template tab again: index 0 is
        // the template fragment that the fragment manager restored, shown, and the other restored
        // tools are removed, as init makes them anew.
        if (savedInstanceState == null) {
            TemplateFragment fragment = TemplateFragment.newInstance();
            fragments.add(fragment);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_edit_container, fragments.get(0), "0")
                    .commit();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            fragments.add(manager.findFragmentByTag("0"));
            FragmentTransaction transaction = manager.beginTransaction().show(fragments.get(0));
            for (int tag = 1; tag < 4; tag++) {
                Fragment restored = manager.findFragmentByTag(tag + "");
                if (restored != null) {
                    transaction.remove(restored);
                }
            }
            transaction.commit();
        }

        setContentView(R.layout.activity_edit);
        init();
        showBannerAd();

    }


    void init() {
        bottomTabBar = (TabLayout) findViewById(R.id.bottom_navigation_bar);
        bottomTabBar.addTab(bottomTabBar.newTab().setText("模板"));
        bottomTabBar.addTab(bottomTabBar.newTab().setText("滤镜"));
        bottomTabBar.addTab(bottomTabBar.newTab().setText("文字"));
        bottomTabBar.addTab(bottomTabBar.newTab().setText("贴纸"));
        // The listener is added after the tabs, so selecting the first tab while adding them does
        // not trigger a fragment switch.
        bottomTabBar.addOnTabSelectedListener(this);

        // These fragments are only added to the list here. Each is attached to the fragment
        // manager the first time its tab is selected.
        FilterFragment filterFragment = FilterFragment.newInstance();
        TextFragment textFragment = TextFragment.newInstance();
        StickerFragment stickerFragment = StickerFragment.newInstance();

        fragments.add(filterFragment);
        fragments.add(textFragment);
        fragments.add(stickerFragment);

        setStickerView();

    }

    private void setStickerView() {
        mStickerView = (StickerContainer) findViewById(R.id.fl_container);
        // Only taps on text stickers open the edit dialog; other stickers get the default
        // handling.
        mStickerView.setOnStickerOperationListener(new SimpleOnStickerOperationListener() {
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                super.onStickerClicked(sticker);
                if (sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    showTextEditDialog(textSticker);
                }
            }
        });

    }


    public void editOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last:
                finish();
                break;
            case R.id.tv_save:
                // Taps closer than one second to the previous tap are rejected. The first tap
                // always passes because lastSaveClickTime starts at 0. Example: with taps at 0,
                // 600 and 1400 ms, the first saves, the second is rejected (600), and so is the
                // third, because it is measured from the rejected tap (800).
                long time = System.currentTimeMillis();
                long interval = time - lastSaveClickTime;
                lastSaveClickTime = time;
                if (interval > 1000) {
                    // Lock the container and clear the selection before the container writes the
                    // image. save releases the lock afterwards, and checkChild(false) releases it
                    // again.
                    checkChild(true);
                    String dir = FileUtils.getAppDir(this);
                    // Named by the current epoch milliseconds, so saves in different milliseconds
                    // never share a file name.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    save(dir, fileName);
                    checkChild(false);
                } else {
                    showToast("请不要连续点击");
                    return;
                }

                break;
            default:
                break;

        }
    }

    // 保存时锁定贴纸并清除选中状态
    private void checkChild(boolean isChecked) {
        mStickerView.setLocked(isChecked);
        if (isChecked) {
            clearAllChildSelect();
        }
    }


    /**
     * Clears the selected state of every descendant view of the sticker container. Does nothing
     * when the container is missing or has no children.
     */
    public void clearAllChildSelect() {
        if (mStickerView != null) {
            ViewGroup fatherView = mStickerView;
            int size = fatherView.getChildCount();
            if (size > 0) {
                search(fatherView, size);
            }
        }
    }

    /**
     * Depth-first: the children of a nested group are cleared before that group itself.
     */
    private void search(ViewGroup fatherView, int size) {
        for (int i = 0; i < size; i++) {
            View childView = fatherView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                ViewGroup innerGroup = (ViewGroup) childView;
                int innerSize = innerGroup.getChildCount();
                if (size > 0) {
                    search(innerGroup, innerSize);
                }
            }
            childView.setSelected(false);
        }

    }

    /**
     * Position of the tab last unselected. TabLayout reports the old tab as unselected before it
     * reports the new one as selected, so this holds the fragment to hide.
     */
    int fromPosition = 0;

    /**
     * A fragment is added with its position as its tag the first time, and only shown afterwards,
     * so each tool keeps its state while hidden.
     */
    void switchFragment(Fragment from, Fragment to, int tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.fl_edit_container, to, tag + "").commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int tag = tab.getPosition();
        // Example: moving from tab 0 to tab 2 first sets fromPosition to 0, then hides fragment 0
        // and adds fragment 2 tagged "2".
        Fragment from = fragments.get(fromPosition);
        Fragment to = fragments.get(tag);
        switchFragment(from, to, tag);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        fromPosition = tab.getPosition();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateEvent(TemplateEvent event) {
        if (event == null || mTemplateBean == null) {
            return;
        }
        // Rejects layouts that need more images than the current template holds. For example, a
        // 4-image layout with a 3-image template shows the toast and changes nothing.
        int imgCount = event.getImageCount();
        int templateCount = mTemplateBean.getImageList().size();
        if (imgCount > templateCount) {
            Toast.makeText(this, "图片数量少于模板所需数量", Toast.LENGTH_SHORT).show();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                // The layout id is written into the shared bean before the new fragment is created
                // from it. The same id also serves as the fragment's tag.
                mTemplateBean.setLayoutID(event.getLayoutID());
                TypeBaseFragment fragment = TypeBaseFragment.newInstance(mTemplateBean);
                manager.beginTransaction().replace(R.id.fl_container, fragment, event.getLayoutID() + "").commit();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTemplateBeanEvent(TemplateBean templateBean) {
        // Sticky, so the latest bean posted before this activity existed is delivered when the
        // activity registers. The bean is kept for later template events, and its layout is shown
        // right away.
        if (templateBean != null) {
            mTemplateBean = templateBean;
            {
                FragmentManager manager = getSupportFragmentManager();
                if (manager != null) {
                    TypeBaseFragment fragment = TypeBaseFragment.newInstance(mTemplateBean);
                    manager.beginTransaction().replace(R.id.fl_container, fragment, templateBean.getLayoutID() + "").commit();
                }
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnStickerAddEvent(StickerEvent event) {
        addStickerView(event.getStickerImageId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnTextAddEvent(TextEvent event) {
        addTextView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnTextColorChange(TextColorEvent colorEvent) {
        // Only a selected text sticker is recoloured, and only then is the colour remembered for
        // new text. With nothing or an image selected, the event is dropped. parseColor throws on
        // a string it cannot parse.
        Sticker sticker = mStickerView.getCurrentSticker();
        if (sticker != null) {
            if (sticker instanceof TextSticker) {
                mColorEvent.setColor(colorEvent.getColor());
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.setTextColor(Color.parseColor(colorEvent.getColor()));
                mStickerView.invalidate();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOOMAppear(OOMEvent oomEvent){
        // Replaces this screen with a fresh instance. The new intent has no selected_paths extra,
        // so paths stays null there.
        finish();
        startActivity(new Intent(this,EditActivity.class));
    }


    /**
     * 添加文本到界面
     */
    protected void addTextView() {
        if (mStickerView != null) {
            // Built with the application context. resizeText is called after the text and the
            // maximum size are set, so it works from the final values.
            TextSticker sticker = new TextSticker(getApplicationContext());
            sticker.setText("点击输入文字\n");
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            sticker.setMaxTextSize(14);
            sticker.resizeText();

            mStickerView.addSticker(sticker, StickerView.TOP);
        }
    }

    /**
     * 添加图文到界面
     */
    protected void addStickerView(int imgId) {
        if (mStickerView != null) {
            // Resolves the resource id carried by the sticker event into a drawable.
            Drawable drawable =
                    ContextCompat.getDrawable(this, imgId);

            mStickerView.addSticker(new DrawableSticker(drawable), StickerView.CENTER);
        }
    }

    // 保存图片
    void save(String dir, String fileName) {
        // The container writes the picture to this file. The bottom sheet then offers that path
        // for sharing, and the lock is released afterwards.
        File file = new File(dir, fileName);
        mStickerView.save(file);
        showSaveDialog(file.getPath());
        mStickerView.setLocked(false);
    }

    BottomSheetDialog bottomSheetDialog = null;

    /**
     * 弹出保存对话框
     *
     * @param path 保存得路径
     */
    private void showSaveDialog(String path) {

        // A new bottom sheet is built for every save. The path is kept in sharePath because the
        // share buttons are handled later, in onClick.
        if (path == null) {
            showToast("保存失败");
        } else {
            sharePath = path;
            bottomSheetDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_save_layout, null);
            RadioButton rb_wx = (RadioButton) view.findViewById(R.id.rb_wx);
            RadioButton rb_pyq = (RadioButton) view.findViewById(R.id.rb_pyq);
            RadioButton rb_qq = (RadioButton) view.findViewById(R.id.rb_qq);
            RadioButton rb_weibo = (RadioButton) view.findViewById(R.id.rb_weibo);

            Button btn_set = (Button) view.findViewById(R.id.btn_image_again);
            TextView tv_go_home = (TextView) view.findViewById(R.id.tv_go_home);

            rb_wx.setOnClickListener(this);
            rb_pyq.setOnClickListener(this);
            rb_qq.setOnClickListener(this);
            rb_weibo.setOnClickListener(this);

            btn_set.setOnClickListener(this);
            tv_go_home.setOnClickListener(this);

            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();

        }

    }


    @Override
    public void onClick(View view) {
        // Share buttons pass sharePath to the matching ShareUtils helper and leave the sheet open.
        // The image-again button closes the sheet before opening MainActivity, while the home link
        // opens MainActivity without dismissing it.
        switch (view.getId()) {
            case R.id.rb_wx:
                ShareUtils.shareImageToWXFriend(this, sharePath);
                break;
            case R.id.rb_pyq:
                ShareUtils.shareImageToWXTimeLine(this, sharePath);
                break;
            case R.id.rb_qq:
                ShareUtils.shareImageToQQ(this, sharePath);
                break;
            case R.id.rb_weibo:
                ShareUtils.shareImageToWeibo(this, sharePath);
                break;
            case R.id.btn_image_again:
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }

                startActivity(new Intent(this, MainActivity.class));
                break;

            case R.id.tv_go_home:
                startActivity(new Intent(this, MainActivity.class));
                break;

        }
    }


    void showTextEditDialog(final TextSticker textSticker) {
        if (textSticker != null) {
            // The dialog is built once. Its OK handler keeps the sticker from this first call, and
            // checkContentAndRefresh only checks that sticker for null; the new text goes to the
            // container's replace call instead.
            if (mTextEditDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.text_edit_dialog, null);
                builder.setView(view);
                mTextEditDialog = builder.create();
                mEditText = (EditText) view.findViewById(R.id.et_text);
                view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTextEditDialog != null) {
                            hideSoftKeyboard();
                            mTextEditDialog.dismiss();
                        }

                    }
                });
                view.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftKeyboard();
                        checkContentAndRefresh(textSticker);
                    }
                });
                mTextEditDialog.setCanceledOnTouchOutside(true);
            }
            // Cleared on every showing so the field never starts with the previous text.
            if (mEditText != null) {
                mEditText.setText("");
            }
            // The keyboard is requested from onShow, once the dialog window is on screen and the
            // field is visible.
            mTextEditDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    showSoftKeyboard(mEditText);
                }
            });
            mTextEditDialog.show();
        }
    }

    /**
     * Builds a fresh TextSticker instead of editing the tapped one. It uses the typed text,
     * centred alignment, a size cap of 14 and the remembered colour, then hands the sticker to the
     * container's replace with true.
     */
    void checkContentAndRefresh(TextSticker textSticker) {
        if (mTextEditDialog != null) {
            mTextEditDialog.dismiss();
            if (mEditText != null && textSticker != null) {
                TextSticker sticker = new TextSticker(EditActivity.this);
                String input = mEditText.getText().toString();
                sticker.setText(input);
                sticker.setMaxTextSize(14);
                sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                sticker.setTextColor(Color.parseColor(mColorEvent.getColor()));
                sticker.resizeText();

                mStickerView.replace(sticker, true);
            }
        }
    }

    void hideSoftKeyboard() {
        try {
            // Any exception is swallowed, for example when the dialog has no focused view, so the
            // cancel and OK actions still go on.
            InputMethodManager inputMethodManager
                    = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    mTextEditDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
        }
    }

    void showSoftKeyboard(final EditText editText) {
        try {
            InputMethodManager inputMethodManager
                    = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Failures are swallowed, so the dialog still opens, just without the keyboard.
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, the bus would keep this finished
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public ViewGroup getBannerView() {
        // Looked up once and cached in the field inherited from CZBaseActivity.
        if (mBannerContainer == null) {
            mBannerContainer = (LinearLayout) findViewById(R.id.banner);
        }
        return mBannerContainer;
    }

}
