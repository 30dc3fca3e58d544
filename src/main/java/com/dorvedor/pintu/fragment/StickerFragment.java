/*
 * Sticker tab of the editor: a six-column grid of the drawable ids from StickerConfig. A tap posts
 * a StickerEvent carrying that id on the EventBus default bus. The fragment keeps no state and
 * holds no reference to whoever receives the event, so only the bus connects it to the editor.
 */
package com.dorvedor.pintu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.adapter.StickerAdapter;
import com.dorvedor.pintu.constants.StickerConfig;
import com.dorvedor.pintu.event.StickerEvent;
import com.dorvedor.pintu.listener.SimpleOnItemClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 贴纸碎片
 */

public class StickerFragment extends Fragment {

    /**
     * Takes no arguments, so there is nothing to restore when the system recreates the fragment.
     */
    public static StickerFragment newInstance() {

        StickerFragment fragment = new StickerFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here because it looks up children of the view that was just created.
        init(view);
    }

    void init(View view) {
        // Final so the click listener can index it; the adapter gets the same array, so a position
        // maps to the drawable it shows.
        final int[] stickers = StickerConfig.getSticker();
        RecyclerView stickerRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Six stickers per row.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        StickerAdapter adapter = new StickerAdapter(getActivity(), stickers);
        // The editor puts the tapped sticker on the picture.
        adapter.setOnItemClickListener(new SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // For example, a tap at position 3 posts stickers[3].
                EventBus.getDefault().post(new StickerEvent(stickers[position]));
            }
        });
        stickerRecyclerView.setAdapter(adapter);
    }
}
