/*
 * Maps each UploadPhotoResultState to a small switch index: NONE to 1, SUCCESS to 2 and FAIL to 3.
 */
package com.taobao.cun.bundle.foundation.media.ui.model;

import com.taobao.cun.bundle.foundation.media.enumeration.UploadPhotoResultState;

public class UploadPhotoResultStateMap
{
    // Switch index of each upload state, indexed by the state's ordinal
    public static final int[] STATE_SWITCH_MAP = new int[UploadPhotoResultState.values().length];
    
    static {
        // Each assignment is guarded on its own, so if a constant is absent at run time its
        // NoSuchFieldError is ignored and its slot stays 0.
        try {
            STATE_SWITCH_MAP[UploadPhotoResultState.NONE.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            STATE_SWITCH_MAP[UploadPhotoResultState.SUCCESS.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            STATE_SWITCH_MAP[UploadPhotoResultState.FAIL.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {
        }
    }
}
