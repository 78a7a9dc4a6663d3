package com.taobao.cun.ui.toolbar.data;

/**
 * Where a toolbar shows its title.
 */
public enum CunTitleGravity {
    /**
     * Left is what ToolbarParams uses when a page sets nothing.
     */
    Left, Center
}
