/*
 * Empty marker event; it carries no data, only its type.
 */
package com.dorvedor.pintu.event;

public class UnselectAllEvent {
    public UnselectAllEvent() {
    }
}
