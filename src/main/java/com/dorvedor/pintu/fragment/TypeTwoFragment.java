/*
 * Fills AutoPhotoView slots directly under the root from drawable resource ids and lets the user
 * pick one. Tapping a photo shows its border and sets the static PhotoViewAttacher.mAllowDisabled
 * to false. A click on the root hides every border and sets the flag back to true. The flag is
 * static, so it is shared by every attacher in the process, not just this fragment's.
 */
package com.dorvedor.pintu.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.pintu.widget.AutoPhotoView;
import com.dorvedor.pintu.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class TypeTwoFragment extends TypeBaseFragment implements View.OnClickListener{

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
            int imageId = mTemplateBean.getImageIntArray()[i];
            final AutoPhotoView autoPhotoView = autoPhotoViewList.get(i);
            PhotoView photoView = autoPhotoView.mPhotoView;
            photoView.setImageResource(imageId);
            // Each listener captures its own final AutoPhotoView, so the border shown belongs to
            // the tapped slot. Borders already shown on other slots are not hidden here.
            autoPhotoView.attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    PhotoViewAttacher.mAllowDisabled = false;
                    autoPhotoView.showBorder();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
        }

        for (int i = 0; i < textViewList.size(); i++) {
        }
    }

    @Override
    protected void initOthers(View view) {
        // onViewCreated calls this after setData, so the list that onClick walks is already
        // filled.
        view.setOnClickListener(this);
    }

    /**
     * 关闭边框
     */
    @Override
    public void onClick(View view) {
        // Hides the border on every collected slot, not only the last one tapped.
        for (AutoPhotoView autoPhotoView : autoPhotoViewList) {
            autoPhotoView.hideBorder();
        }
        PhotoViewAttacher.mAllowDisabled = true;
    }
}
