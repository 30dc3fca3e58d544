/*
 * Describes one template: preview image id, image count, layout id and whether it is VIP-only.
 * TemplateFragment posts it as a sticky event when a template is tapped. It reads isVip() to
 * decide whether a non-VIP user may use it. The fields start with capitals, so the accessors'
 * parameters, not the fields, carry the lowercase names.
 */
package com.dorvedor.pintu.event;

public class TemplateEvent {

    /**
     * 预览图id
     */
    private int ImageID;
    /**
     * 图片个数，普通图可能多张、
     */
    private int ImageCount;
    /**
     * 模板布局ID
     */
    private int LayoutID;

    public boolean isVip() {
        return IsVip;
    }

    public void setVip(boolean vip) {
        IsVip = vip;
    }

    private boolean IsVip;

    public TemplateEvent() {
    }



    public TemplateEvent(int imageID, int imageCount, int layoutID, boolean isVip) {
        ImageID = imageID;
        ImageCount = imageCount;
        LayoutID = layoutID;
        IsVip = isVip;
    }

    public int getLayoutID() {
        return LayoutID;
    }

    public void setLayoutID(int layoutID) {
        LayoutID = layoutID;
    }

    public int getImageCount() {
        return ImageCount;
    }

    public void setImageCount(int imageCount) {
        ImageCount = imageCount;
    }

    public int getImageID() {
        return ImageID;
    }

    public void setImageID(int imageID) {
        ImageID = imageID;
    }



}
