/*
 * Empty marker event with no fields; only its type carries meaning.
 */
package com.dorvedor.pintu.event;

/**
 * 内存溢出事件
 */

public class OOMEvent {
    public OOMEvent() {
    }
}
