/*
 * Holds one template's layout resource id, preview image id and the content that fills it. Each
 * constructor fills one image source, either drawable ids in imageIntArray, path strings in
 * imageStringArray or a list in imageList, and leaves the others null. A reader must therefore
 * check which image source is non-null. The getters and setters hand back and store the same array
 * and list references they were given. Implements Serializable, so all fields, arrays and list
 * included, are written with it.
 */
package com.dorvedor.pintu.bean;

import java.io.Serializable;
import java.util.List;

public class TemplateBean implements Serializable {


    /**
     * 布局资源id
     */
    private int  layoutID;

    /**
     * 预览图id
     */
    private int previewImageID;

    public String[] getTextStringArray() {
        return textStringArray;
    }

    public void setTextStringArray(String[] textStringArray) {
        this.textStringArray = textStringArray;
    }

    /**
     * text string 数组
     */
    private String[]textStringArray;


    /**
     * drawable id 数组
     */
    private int[] imageIntArray;

    /**
     * 网络图片数组
     */
    private List<String> imageList;

    /**
     * 本地图片数组
     */
    private String[] imageStringArray;

    /**
     * Leaves both ids at 0 and every array and the list null.
     */
    public TemplateBean() {
    }

    /**
     * Drawable ids plus texts. If no texts are passed, textStringArray is an empty array rather
     * than null, because Java builds an empty varargs array.
     */
    public TemplateBean(int layoutID, int previewImageID, int[] imageIntArray, String ... textStringArray) {
        this.layoutID = layoutID;
        this.previewImageID = previewImageID;
        this.imageIntArray = imageIntArray;
        this.textStringArray = textStringArray;
    }

    public TemplateBean(int layoutID, int previewImageID, int ... imageArray) {
        this.layoutID = layoutID;
        this.previewImageID = previewImageID;
        this.imageIntArray = imageArray;
    }

    /**
     * Unlike the first constructor, these String varargs go to imageStringArray (local images),
     * not to textStringArray.
     */
    public TemplateBean(int layoutID, int previewImageID, String ... imageArray) {


        this.layoutID = layoutID;
        this.previewImageID = previewImageID;
        this.imageStringArray = imageArray;
    }




    /**
     * Network images. The list is kept by reference, so later changes made by the caller show
     * through.
     */
    public TemplateBean(int layoutID, int previewImageID, List<String> imageList) {
        this.layoutID = layoutID;
        this.previewImageID = previewImageID;
        this.imageList = imageList;
    }




    public String[] getImageStringArray() {
        return imageStringArray;
    }

    public void setImageStringArray(String[] imageStringArray) {
        this.imageStringArray = imageStringArray;
    }

    public int[] getImageIntArray() {
        return imageIntArray;
    }

    public void setImageIntArray(int[] imageIntArray) {
        this.imageIntArray = imageIntArray;
    }

    public int getLayoutID() {
        return layoutID;
    }

    public void setLayoutID(int layoutID) {
        this.layoutID = layoutID;
    }

    public int getPreviewImageID() {
        return previewImageID;
    }

    public void setPreviewImageID(int previewImageID) {
        this.previewImageID = previewImageID;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
