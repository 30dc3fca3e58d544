/*
 * Item tap callback that reports either the tapped position or an image path.
 */
package com.dorvedor.pintu.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
    void onItemClick(View v, String imgPath);
}
