/*
 * Text tab of the editor. Its add button posts a new TextEvent, and its horizontal row of colours
 * posts a TextColorEvent with the tapped #RRGGBB string. Both go out on the EventBus default bus.
 * The fragment keeps no state and has no reference to the editor that receives them.
 */
package com.dorvedor.pintu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.adapter.TextColorAdapter;
import com.dorvedor.pintu.event.TextColorEvent;
import com.dorvedor.pintu.event.TextEvent;
import com.dorvedor.pintu.listener.OnItemColorClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 文字碎片：添加文字，选择文字颜色
 */

public class TextFragment extends Fragment {

    /**
     * Takes no arguments, so there is nothing to restore when the system recreates the fragment.
     */
    public static TextFragment newInstance() {

        TextFragment fragment = new TextFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_text, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here because it needs the inflated buttons and list.
        init(view);
    }

    void init(View view) {
        // The editor adds a text sticker for every TextEvent.
        view.findViewById(R.id.btn_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new, empty TextEvent for each tap.
                EventBus.getDefault().post(new TextEvent());
            }
        });
        RecyclerView colorRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A single horizontal row of colours, not reversed.
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets its colours itself; only the activity is passed in.
        TextColorAdapter adapter = new TextColorAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemColorClickListener() {
            @Override
            public void onItemColorClick(String color) {
                // The colour string is passed on as the adapter delivers it.
                EventBus.getDefault().post(new TextColorEvent(color));
            }
        });
        colorRecyclerView.setAdapter(adapter);
    }
}
