/*
 * Carries a single sticker image resource id. It is given at construction, and there is no
 * no-argument constructor.
 */
package com.dorvedor.pintu.event;

public class StickerEvent {
    private int stickerImageId;

    public StickerEvent(int stickerImageId) {
        this.stickerImageId = stickerImageId;
    }

    public int getStickerImageId() {
        return stickerImageId;
    }

    public void setStickerImageId(int stickerImageId) {
        this.stickerImageId = stickerImageId;
    }
}
