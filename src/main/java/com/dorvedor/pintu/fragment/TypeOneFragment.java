/*
 * Fills a template whose slots are ModelPhotoView and TextView children directly under the root.
 * Each photo is decoded from the template's file path, each text is set from the template's string
 * array, and a tap on either shows a toast. setData replaces the base version, so decoding runs
 * synchronously during onViewCreated instead of on the base class's background thread.
 */
package com.dorvedor.pintu.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvedor.pintu.utils.BitmapUtils;
import com.dorvedor.pintu.widget.ModelPhotoView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class TypeOneFragment extends TypeBaseFragment implements View.OnClickListener{

    List<ModelPhotoView> modelPhotoViewList = new ArrayList<>();
    List<TextView> textViewList = new ArrayList<>();


    @Override
    public void setData() {
        if (mTemplateBean == null || baseView == null)
            return;

        ViewGroup viewGroup = (ViewGroup) baseView;
        int count = viewGroup.getChildCount();

        modelPhotoViewList.clear();
        textViewList.clear();

        // ModelPhotoView is tested first; any other TextView, subclasses included, goes to the
        // text list. Nested layouts are not entered.
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ModelPhotoView){
                ModelPhotoView modelPhotoView = (ModelPhotoView) view;
                modelPhotoViewList.add(modelPhotoView);
            }else if (view instanceof TextView){
                TextView textView = (TextView) view;
                textViewList.add(textView);
            }
        }

        // Slot i takes path i of the image list, and BitmapUtils.decodeBitmapFromFile is called
        // with 200 and 200 for each slot.
        for (int i = 0; i < modelPhotoViewList.size(); i++) {
            final ModelPhotoView modelPhotoView = modelPhotoViewList.get(i);
            String imagePath = mTemplateBean.getImageList().get(i);
            PhotoView photoView = modelPhotoView.mPhotoView;
            photoView.setImageBitmap(BitmapUtils.decodeBitmapFromFile(imagePath,200,200));
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // The toast shows the wrapper view's toString, not anything about the image.
                    Toast.makeText(mContext,modelPhotoView.toString(),Toast.LENGTH_LONG).show();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
        }

        for (int i = 0; i < textViewList.size(); i++) {
            final TextView textView = textViewList.get(i);
            // Text i comes from entry i of the string array, so 3 TextViews need at least 3
            // entries or setData throws.
            textView.setText(mTemplateBean.getTextStringArray()[i]);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext,textView.getText().toString(),Toast.LENGTH_LONG).show();
                }
            });
        }
    }



    @Override
    protected void initOthers(View view) {

    }

    @Override
    public void onClick(View view) {

    }
}
