/*
 * Shows a horizontal strip of filters and applies the tapped one to a photo. On view creation it
 * lists FilterUtils' filters, each first showing an unfiltered, down-sampled model bitmap. An
 * AsyncTask then renders every filter onto that bitmap and swaps in the previews. The photo and
 * its view arrive through a sticky FilterEvent, since the fragment registers on EventBus from
 * attach to detach. Taps do nothing until that event arrives, and each tap renders the original
 * photo with GPUImage off the main thread. onDestroy cancels both tasks and recycles the model
 * bitmap.
 */
package com.dorvedor.pintu.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.adapter.FilterAdapter;
import com.dorvedor.pintu.event.FilterEvent;
import com.dorvedor.pintu.listener.SimpleOnItemClickListener;
import com.dorvedor.pintu.model.template.FilterItem;
import com.dorvedor.pintu.model.template.PopupFilterItem;
import com.dorvedor.pintu.utils.FilterUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 滤镜碎片界面
 */

public class FilterFragment extends Fragment {


    RecyclerView filterRecyclerView;
    private FilterAdapter adapter;
    ImageView mImageView;
    private ImageFilterRenderTask mImageFilterRenderTask;
    private ImageRenderTask mImageRenderTask;
    /**
     * Decoded once in init. It is shared by every placeholder item and read by ImageRenderTask on
     * a background thread, and it is recycled in release.
     */
    private Bitmap modelBitmap;
    /**
     * Source for every filter, replaced by each FilterEvent. Filters are never applied to a
     * previous result.
     */
    private Bitmap originBitmap;
    /**
     * The adapter's backing list. onPostExecute refills it in place, so the adapter keeps the same
     * reference and notifyDataSetChanged is enough.
     */
    List<PopupFilterItem>listFilterItems= new ArrayList<>();


    public static FilterFragment newInstance() {

        FilterFragment fragment = new FilterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * modelBitmap must be decoded before the render task starts, because doInBackground reads it.
     */
    void init(View view) {
        filterRecyclerView = (RecyclerView) view.findViewById(R.id.filter_horizontal_recycler_view);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.setHasFixedSize(true);
        List<FilterItem> filterList = FilterUtils.getFilterLists();
        // 滤镜模版bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Keeps one pixel in two along each axis: a 400×400 source becomes 200×200, a quarter of
        // the memory.
        options.inSampleSize = 2;
        modelBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_filter_model, options);
        // Placeholders: every item shows the same unfiltered model bitmap until ImageRenderTask
        // replaces the list.
        for (FilterItem filterItem : filterList) {
            listFilterItems.add(new PopupFilterItem(filterItem, modelBitmap));
        }
        adapter = new FilterAdapter(getActivity(), listFilterItems);
        filterRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                // The position indexes listFilterItems. The rendered list keeps the same filters
                // in the same order, so an index taken before or after the swap picks the same
                // filter.
                GPUImageFilter filter = listFilterItems.get(position).getFilterItem().getFilter();
                applyFilter(filter);
            }
        });
        // Started only after the adapter is set, so onPostExecute's notifyDataSetChanged has an
        // adapter to notify.
        mImageRenderTask = new ImageRenderTask(filterList, getActivity());
        mImageRenderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 图片背景预览图的AsyncTask
     */
    private class ImageRenderTask extends AsyncTask<Void, Void, List<PopupFilterItem>> {
        /**
         * Created on the main thread in onPreExecute and reused for every filter by calling
         * setFilter each time round the loop.
         */
        private GPUImage gpuImage;
        private List<FilterItem> filterList;
        private Context mContext;

        public ImageRenderTask(List<FilterItem> filterList, Context context) {
            this.filterList = filterList;
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            gpuImage = new GPUImage(mContext);
        }

        @Override
        protected List<PopupFilterItem> doInBackground(Void... params) {
            // Builds a new list off the main thread; the shared listFilterItems is only changed
            // later, on the main thread.
            List<PopupFilterItem> popupFilterList = new ArrayList<>();
            int size = filterList.size();
            for (int i = 0; i < size; i++) {
                FilterItem filterItem = filterList.get(i);
                gpuImage.setFilter(filterItem.getFilter());
                // Returns a new bitmap per filter and leaves modelBitmap unchanged, so the next
                // filter starts again from the unfiltered image.
                Bitmap previewBitmap = gpuImage.getBitmapWithFilterApplied(modelBitmap);
                PopupFilterItem item = new PopupFilterItem();
                item.setBitmap(previewBitmap);
                item.setFilterItem(filterList.get(i));
                popupFilterList.add(item);
            }

            return popupFilterList;
        }

        @Override
        protected void onPostExecute(List<PopupFilterItem> result) {
            // Clears and refills the list rather than reassigning it, which keeps the adapter and
            // the click listener on the same list object.
            listFilterItems.clear();
            listFilterItems.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Event 执行接收photo事件
     *
     * @param filterEvent 滤镜事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPhotoViewTapped(FilterEvent filterEvent) {
        // Being sticky, the last posted FilterEvent is delivered as soon as onAttach registers,
        // which can be before init has run. That is harmless because this method only stores
        // fields. A later event switches both the target view and the source.
        if (filterEvent != null) {
            mImageView = filterEvent.getPhotoView();
            originBitmap = filterEvent.getBitmap();
        }
    }

    /**
     * 执行滤镜渲染的AsyncTask
     */
    private class ImageFilterRenderTask extends AsyncTask<Void, Void, Bitmap> {
        private GPUImage gpuImage;

        private Bitmap bitmap;
        private GPUImageFilter filter;

        /**
         * The source bitmap is fixed when the task is made, so a FilterEvent arriving mid-render
         * does not change what this task filters.
         */
        public ImageFilterRenderTask(Bitmap bitmap, GPUImageFilter filter) {
            this.bitmap = bitmap;
            this.filter = filter;
        }

        @Override
        protected void onPreExecute() {
            gpuImage = new GPUImage(getActivity());
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            Bitmap bitmap;
            // A null filter shows the source unchanged and skips GPUImage.
            if (filter == null) {
                bitmap = this.bitmap;
            } else {
                gpuImage.setFilter(filter);
                try {
                    bitmap = gpuImage.getBitmapWithFilterApplied(this.bitmap);
                } catch (OutOfMemoryError | Exception e) {
                    bitmap = this.bitmap;
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // mImageView is read when the task finishes, so if a new FilterEvent arrived
            // meanwhile, the result is shown on the newer view.
            if (mImageView == null || bitmap == null) {
                return;
            }
            // 赋值
            mImageView.setImageBitmap(bitmap);
            // 更新View
            if (mImageView instanceof PhotoView) {
                // Setting a new drawable on a PhotoView needs attacher.update() so its zoom and
                // position matrix are recomputed for the new image size.
                PhotoView photoView = (PhotoView) mImageView;
                PhotoViewAttacher attacher = photoView.getAttacher();
                if (attacher != null) {
                    attacher.update();
                }
            }
        }
    }
    /**
     * Always filters originBitmap, not the last result, so filters never stack. Does nothing until
     * a FilterEvent has arrived. A task still running for an earlier filter is cancelled, so the
     * last filter chosen is the one shown.
     */
    public void applyFilter(GPUImageFilter filter) {
        if (mImageView == null || originBitmap == null) {
            return;
        }
        if (mImageFilterRenderTask != null) {
            mImageFilterRenderTask.cancel(true);
        }
        mImageFilterRenderTask = new ImageFilterRenderTask(originBitmap, filter);
        mImageFilterRenderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAttach(Context context) {
        // Registering here, paired with the unregister in onDetach, means the sticky FilterEvent
        // can arrive before the view and init exist.
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Any exception from release is swallowed so that super.onDestroy() still runs.
        try {
            release();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * 释放内存
     */
    void release() {
        // Cancels only a task not already cancelled. A cancelled AsyncTask skips onPostExecute, so
        // neither task touches the adapter or the view after this.
        if (mImageFilterRenderTask != null) {
            boolean isCancelled = mImageFilterRenderTask.isCancelled();
            if (!isCancelled) {
                mImageFilterRenderTask.cancel(true);
            }
        }
        if (mImageRenderTask != null) {
            boolean isCancelled = mImageRenderTask.isCancelled();
            if (!isCancelled) {
                mImageRenderTask.cancel(true);
            }
        }
        // originBitmap is not recycled: it is the event's, the photo as Glide loaded it, which Glide
        // may hand to the next load of that photo.
        if (modelBitmap != null && !modelBitmap.isRecycled()) {
            modelBitmap.recycle();
        }
    }

}
