/*
 * No-op OnItemClickListener whose two overloads both do nothing, so a subclass overrides only the
 * one it needs.
 */
package com.dorvedor.pintu.listener;

import android.view.View;

public class SimpleOnItemClickListener implements OnItemClickListener{

    @Override
    public void onItemClick(View v, int position) {
        // do nothing
    }
    @Override
    public void onItemClick(View v, String imgPath) {
        // do nothing
    }
}
