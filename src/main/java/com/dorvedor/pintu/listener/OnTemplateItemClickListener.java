/*
 * Click callback for a template item, giving the view and its position.
 */
package com.dorvedor.pintu.listener;

import android.view.View;

public interface OnTemplateItemClickListener {

    void onClick(View v, int position);
}
