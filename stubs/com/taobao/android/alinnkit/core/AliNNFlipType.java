// Stand-in for the on-device inference kit's image flip kinds (com.taobao.android.alinnkit.core.AliNNFlipType).
package com.taobao.android.alinnkit.core;

public enum AliNNFlipType {
    FLIP_NONE,
    FLIP_Y
}
