/*
 * Fills a template whose slots are AutoPhotoView children directly under the root, decoding each
 * one from the template's file path on the calling thread. TextViews directly under the root keep
 * the text from the layout and only get a click listener that toasts that text.
 */
package com.dorvedor.pintu.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvedor.pintu.utils.BitmapUtils;
import com.dorvedor.pintu.widget.AutoPhotoView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class TypeThreeFragment extends TypeBaseFragment {

    List<AutoPhotoView> autoPhotoViewList = new ArrayList<>();
    List<TextView> textViewList = new ArrayList<>();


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
            // AutoPhotoView is tested before TextView, and only direct children of the root are
            // collected.
            if (view instanceof AutoPhotoView){
                AutoPhotoView autoPhotoView = (AutoPhotoView) view;
                autoPhotoViewList.add(autoPhotoView);
            }else if (view instanceof TextView){
                TextView textView = (TextView) view;
                textViewList.add(textView);
            }
        }

        for (int i = 0; i < autoPhotoViewList.size(); i++) {
            AutoPhotoView autoPhotoView = autoPhotoViewList.get(i);
            // Slot i takes path i, so two AutoPhotoViews need at least two paths; otherwise get
            // throws out of setData.
            String imagePath = mTemplateBean.getImageList().get(i);
            PhotoView photoView = autoPhotoView.mPhotoView;
            photoView.setImageBitmap(BitmapUtils.decodeBitmapFromFile(imagePath,200,200));
        }

        for (int i = 0; i < textViewList.size(); i++) {
            final TextView textView = textViewList.get(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is read when the click happens, so a later setText is what the
                    // toast shows.
                    Toast.makeText(mContext,textView.getText().toString(),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void initOthers(View view) {

    }
}
