package com.taobao.android.pissarro.external;

import java.util.List;

/**
 * Told once a pick ends: the chosen images, or the cancel.
 */
public interface PickListener {
    /**
     * The list may hold a single image, as when one path is chosen.
     */
    void onComplete(List<Image> images);

    void onCancel();
}
