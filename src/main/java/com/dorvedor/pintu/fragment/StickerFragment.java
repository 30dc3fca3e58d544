package com.dorvedor.pintu.fragment;

import android.support.v4.app.Fragment;

// SKELETON: compiles only; to be written for real.
public class StickerFragment extends Fragment {
    public static StickerFragment newInstance() {
        return new StickerFragment();
    }
}
