package com.taobao.cun.ui.toolbar.data;

/**
 * Where a title bar's title sits.
 */
public enum CunTitleGravity {
    Left,
    Center
}
