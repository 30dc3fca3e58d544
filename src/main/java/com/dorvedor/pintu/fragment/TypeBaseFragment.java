/*
 * Shows one collage template. The template's layout is inflated as the fragment's view, every
 * image slot in it is found by walking the view tree, and each slot is filled in order with the
 * matching path from the template's image list. onAttach keeps the context and registers with
 * EventBus, onCreateView inflates, and onViewCreated runs setData and then the initOthers hook, so
 * subclasses can replace either step. setData scans the tree on a new thread and hands back to the
 * main thread, where initChildViews starts one Glide load per slot. An UnselectAllEvent clears the
 * selected state of the views below the root.
 */
package com.dorvedor.pintu.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvedor.pintu.bean.TemplateBean;
import com.dorvedor.pintu.event.UnselectAllEvent;
import com.dorvedor.pintu.utils.AndroidQUtils;
import com.dorvedor.pintu.widget.AutoPhotoView;
import com.dorvedor.pintu.widget.CircleFilterImageView;
import com.dorvedor.pintu.widget.ModelPhotoView;
import com.dorvedor.pintu.widget.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;

/**
 * 拼图结果父fragment,负责解析父容器下的所有控件并初赋值
 */
public class TypeBaseFragment extends Fragment {
    private static final String TAG = "TypeBaseFragment";

    protected TemplateBean mTemplateBean; //模板信息
    /**
     * Set only by onCreateView, so it is null until then; setData returns early and the event
     * handler drops the event while it is null.
     */
    protected View baseView;//父容器view
    /**
     * Kept from onAttach; initChildViews passes it to Glide, and this class and its subclasses use
     * it for toasts.
     */
    protected Context mContext;

    /**
     * Filled by parseChildView in depth-first layout order. Slot i is paired with entry i of the
     * template's image list, so the order of views in the layout decides which picture goes where.
     */
    protected List<ImageView> mImageViewList = new ArrayList<>(); //保存所有的imageView对象

    /**
     * Builds the fragment with the template set on the field and kept in the arguments too, so a
     * fragment recreated by the system reads it back in onCreateView.
     */
    public static TypeBaseFragment newInstance(TemplateBean templateBean) {
        TypeBaseFragment fragment = new TypeBaseFragment();
        fragment.mTemplateBean = templateBean;
        Bundle arguments = new Bundle();
        arguments.putSerializable("template", templateBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so layout params on the template's root are dropped;
        // onCreateView fails if no template was set, on the field or in the arguments.
        if (mTemplateBean == null) {
            mTemplateBean = (TemplateBean) getArguments().getSerializable("template");
        }
        baseView = inflater.inflate(mTemplateBean.getLayoutID(), null);
        return baseView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData runs before initOthers, so a subclass's initOthers sees the lists its setData
        // built. In this class setData only starts the background scan, so the slots may still be
        // empty when initOthers runs.
        setData();
        initOthers(baseView);
    }

    /**
     * A null template is ignored and the current one is kept. Views that are already built are not
     * refilled; setData has to run again for that.
     */
    public void setTemplate(TemplateBean templateBean) {
        if (templateBean != null) {
            this.mTemplateBean = templateBean;
        }
    }

    public void setData() {
        if (mTemplateBean == null || baseView == null)
            return;

        // Cleared so that a view made again is not paired after the views of the old one.
        mImageViewList.clear();

        // Walks the tree off the main thread. It emits 1 when the scan finished and 0 when the
        // scan threw, and a root with no children emits nothing. Only 1 leads to initChildViews,
        // which runs on the main thread after every slot is in mImageViewList.
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        try {
                            ViewGroup viewGroup = (ViewGroup) baseView;
                            int count = viewGroup.getChildCount();
                            if (count > 0) {
                                parseChildView(viewGroup, count);
                                e.onNext(1);
                            }
                        } catch (Exception exception) {
                            e.onNext(0);
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 1) {
                            initChildViews();
                        }
                    }
                });
    }

    /**
     * 将子控件的对象解析存储起来
     */
    protected void parseChildView(ViewGroup viewGroup, int count) {
        // Recurses depth-first into LinearLayout, FrameLayout and RelativeLayout children; other
        // containers and MyTextView are not entered. The wrapper widgets are tested before the
        // layout types, so a wrapper that is itself one of those layouts counts as one slot and
        // its children are not walked. Each wrapper adds its inner image view, not itself.
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof CircleFilterImageView) {
                CircleFilterImageView circleFilterImageView = (CircleFilterImageView) view;
                CircleImageView imageView = circleFilterImageView.mCircleImageView;
                mImageViewList.add(imageView);
            } else if (view instanceof MyTextView) {
            } else if (view instanceof ModelPhotoView) {
                ModelPhotoView modelPhotoView = (ModelPhotoView) view;
                PhotoView photoView = modelPhotoView.mPhotoView;
                mImageViewList.add(photoView);
            } else if (view instanceof AutoPhotoView) {
                AutoPhotoView autoPhotoView = (AutoPhotoView) view;
                PhotoView photoView = autoPhotoView.mPhotoView;
                mImageViewList.add(photoView);
            } else if (view instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view;
                int childCount = linearLayout.getChildCount();
                if (childCount > 0) {
                    parseChildView(linearLayout, childCount);
                }
            } else if (view instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) view;
                int childCount = frameLayout.getChildCount();
                if (childCount > 0) {
                    parseChildView(frameLayout, childCount);
                }
            } else if (view instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                int childCount = relativeLayout.getChildCount();
                if (childCount > 0) {
                    parseChildView(relativeLayout, childCount);
                }
            }
        }
    }

    /**
     * Starts one asynchronous Glide load per slot, and each path goes through
     * AndroidQUtils.getMediaUriFromPath first. With 3 slots and 2 paths, the third get throws
     * IndexOutOfBoundsException and the empty catch ends the loop, so only the first two loads
     * start. An empty slot list returns before the template is read.
     */
    protected void initChildViews() {
        int size = mImageViewList.size();
        if (size == 0)
            return;
        try {
            for (int i = 0; i < size; i++) {
                String imagePath = mTemplateBean.getImageList().get(i);
                final ImageView imageView = mImageViewList.get(i);
                // Each target captures its own final ImageView, so a load that finishes late still
                // sets the bitmap on its own slot.
                Glide.with(mContext)
                    .load(AndroidQUtils.getMediaUriFromPath(mContext,imagePath))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView.setImageBitmap(resource);
                        }
                    });
            }
        } catch (OutOfMemoryError error) {
            // Only an OutOfMemoryError thrown while the loads are being started lands here. Errors
            // in a later Glide callback happen outside this try.
            Toast.makeText(mContext, "内存消耗过多,请重试...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    /**
     * Hook that onViewCreated calls after setData, with the inflated root; it does nothing in this
     * class.
     */
    protected void initOthers(View view) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Registered here and unregistered in onDetach, so UnselectAllEvent is received only while
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the selection on every descendant of viewGroup, but not on viewGroup itself; a group
     * with no children is left untouched.
     */
    public void clearAllChildSelect(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        if (count > 0) {
            search(viewGroup, count);
        }
    }

    /**
     * Depth-first: the descendants of each child are cleared before the child itself.
     */
    private void search(ViewGroup viewGroup, int count) {
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) view;
                int childCount = childGroup.getChildCount();
                // The recursion guard tests the parent's count, not childCount; an empty child
                // group just makes a call whose loop does nothing.
                if (count > 0) {
                    search(childGroup, childCount);
                }
            }
            view.setSelected(false);
        }
    }

    /**
     * 取消全部选中事件接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearAllChildSelectEvent(UnselectAllEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread. Before onCreateView, baseView is
        // null, so clearAllChildSelect throws and the empty catch drops the event.
        try {
            ViewGroup viewGroup = (ViewGroup) baseView;
            clearAllChildSelect(viewGroup);
        } catch (Exception e) {

        }
    }
}
