package com.dorvedor.pintu.fragment;

import android.support.v4.app.Fragment;

// SKELETON: compiles only; to be written for real.
public class TextFragment extends Fragment {
    public static TextFragment newInstance() {
        return new TextFragment();
    }
}
