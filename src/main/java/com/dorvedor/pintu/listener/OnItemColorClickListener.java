/*
 * Callback that receives the color string of a tapped color item.
 */
package com.dorvedor.pintu.listener;

/**
 * @description: 颜色点击事件监听器
 */
public interface OnItemColorClickListener {

    void onItemColorClick(String color);
}
