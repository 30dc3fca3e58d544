package com.dorvedor.pintu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvedor.pintu.model.photo.Directory;

import java.util.List;

// SKELETON: compiles only; to be written for real.
public class PopupDirectoryListAdapter extends BaseAdapter {
    public PopupDirectoryListAdapter(Context context, List<Directory> directories) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
