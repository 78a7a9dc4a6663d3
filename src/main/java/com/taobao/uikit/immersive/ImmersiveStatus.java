package com.taobao.uikit.immersive;

/**
 * Lets a caller report whether the status bar is drawn immersively.
 */
public interface ImmersiveStatus {

    /**
     * judge whether immersive status bar is enable or not
     *
     * @return true is statusbar is immersive, otherwise return false
     */
    boolean isImmersive();
}
