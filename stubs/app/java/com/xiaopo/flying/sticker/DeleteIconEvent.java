package com.xiaopo.flying.sticker;

// SKELETON: compiles only; to be written for real.
public class DeleteIconEvent implements StickerIconEvent {
}
