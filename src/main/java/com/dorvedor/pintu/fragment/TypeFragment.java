/*
 * Fills a template whose image slots are AutoPhotoView children placed directly under the root,
 * using drawable resource ids from the template's int array instead of file paths. setData
 * replaces the base version without calling it, so the base class's background scan and Glide
 * loading are not used here.
 */
package com.dorvedor.pintu.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.pintu.widget.AutoPhotoView;
import com.dorvedor.pintu.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class TypeFragment extends TypeBaseFragment implements View.OnClickListener {

    List<AutoPhotoView> autoPhotoViewList = new ArrayList<>();
    List<AutoTextView> textViewList = new ArrayList<>();


    @Override
    public void setData() {
        if (mTemplateBean == null || baseView == null)
            return;

        ViewGroup viewGroup = (ViewGroup) baseView;
        int count = viewGroup.getChildCount();

        autoPhotoViewList.clear();
        textViewList.clear();

        // Only direct children of the root are checked; an AutoPhotoView inside a nested layout is
        // not found.
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof AutoPhotoView){
                AutoPhotoView autoPhotoView = (AutoPhotoView) view;
                autoPhotoViewList.add(autoPhotoView);
            }else if (view instanceof AutoTextView){
                AutoTextView autoTextView = (AutoTextView) view;
                textViewList.add(autoTextView);
            }
        }

        for (int i = 0; i < autoPhotoViewList.size(); i++) {
            // The i-th AutoPhotoView gets entry i of the int array. If the array has fewer entries
            // than there are slots, ArrayIndexOutOfBoundsException propagates out of
            // onViewCreated.
            int imageId = mTemplateBean.getImageIntArray()[i];
            AutoPhotoView autoPhotoView = autoPhotoViewList.get(i);
            PhotoView photoView = autoPhotoView.mPhotoView;
            photoView.setImageResource(imageId);
        }

        for (int i = 0; i < textViewList.size(); i++) {
        }

    }



    @Override
    protected void initOthers(View view) {
    }

    @Override
    public void onClick(View view) {
    }

}
