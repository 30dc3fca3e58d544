/*
 * Fills directory popup rows from the list it is given, reusing recycled rows through convertView.
 * The cover is the first photo's path, turned into a media store uri by AndroidQUtils and loaded
 * with Glide. That means each row bind runs one media store query. The count label is the
 * directory's photo count followed by a one-character unit suffix.
 */
package com.dorvedor.pintu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvedor.pintu.R;
import com.dorvedor.pintu.model.photo.Directory;
import com.dorvedor.pintu.utils.AndroidQUtils;

import java.util.List;

/**
 * Rows of the directory popup: each directory's cover, name and photo count.
 */
public class PopupDirectoryListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied.
     */
    private List<Directory> directories;

    public PopupDirectoryListAdapter(Context context, List<Directory> directories) {
        mContext = context;
        this.directories = directories;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public Directory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when there is no recycled one to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_directory, parent, false);
        }
        Directory directory = getItem(position);
        ImageView ivCover = (ImageView) convertView.findViewById(R.id.iv_dir_cover);
        // Loads through a content uri rather than the raw path, so the cover also shows where
        // shared files cannot be read by path.
        Glide.with(mContext).load(AndroidQUtils.getMediaUriFromPath(mContext, directory.getCoverPath())).centerCrop().into(ivCover);
        ((TextView) convertView.findViewById(R.id.tv_dir_title)).setText(directory.getName());
        ((TextView) convertView.findViewById(R.id.tv_dir_count)).setText(directory.getPhotos().size() + "张");
        return convertView;
    }
}
