package com.dorvedor.pintu.event;

/**
 * 文本事件
 */

public class TextEvent {

    /**
     * 文本添加命令
     */
    public TextEvent() {
    }
}
