/*
 * Presenter for the photo picker: start puts the view into its loading state, asks PickModel for
 * the photo directories, and routes the outcome to the view's showData or error.
 */
package com.dorvedor.pintu.presenter;

import android.support.v7.app.AppCompatActivity;

import com.dorvedor.pintu.model.photo.Directory;
import com.dorvedor.pintu.model.photo.IPickModel;
import com.dorvedor.pintu.model.photo.PickModel;
import com.dorvedor.pintu.view.IPickView;

import java.util.List;

/**
 * <ul>
 * <li>文件说明：图片选择MVP模式Presenter实现
 * </ul>
 */
public class PickPresenter {

    IPickView pickView;
    IPickModel pickModel;

    public PickPresenter(IPickView pickView) {
        this.pickView = pickView;
        // The model is created here, so pickModel is set for the presenter's whole life.
        pickModel = new PickModel();
    }

    public void start() {
        if (pickView != null) {
            pickView.loading();
        }
        if (pickModel != null) {
            // The view is cast to AppCompatActivity, so the IPickView given to the constructor
            // must be an activity for start to work.
            AppCompatActivity activity = (AppCompatActivity)pickView;
            pickModel.loadDirectory(activity,new IPickModel.OnCompleteListener() {
                @Override
                public void onComplete(List<Directory> directories) {
                    // Each callback checks the view again before using it.
                    if (pickView != null) {
                        pickView.showData(directories);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (pickView != null) {
                        pickView.error(errorMsg);
                    }
                }
            });
        }
    }
}
