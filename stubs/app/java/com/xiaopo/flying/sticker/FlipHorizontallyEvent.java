package com.xiaopo.flying.sticker;

// SKELETON: compiles only; to be written for real.
public class FlipHorizontallyEvent implements StickerIconEvent {
}
