/*
 * Callback for a tapped filter item, passing the view, its position and its GPUImage filter.
 */
package com.dorvedor.pintu.listener;

import android.view.View;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 图片点击时的滤镜效果监听器
 */
public interface OnFilterItemClickListener {

    void onItemClick(View v, int position, GPUImageFilter filter);
}
