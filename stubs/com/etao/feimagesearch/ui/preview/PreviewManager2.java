// Stand-in for the image-search SDK's recent-photo popup beside the album button: the album
// preview is the SDK's own screen, which is not here, so nothing pops up.
package com.etao.feimagesearch.ui.preview;

import android.app.Activity;
import android.view.View;

import com.etao.imagesearch.component.preview.DefaultPreviewListener;
import com.etao.imagesearch.component.preview.PreviewManager;

public class PreviewManager2 {
    public static void showPreview(Activity activity, View anchor, int offsetY, int offsetX,
                                   PreviewManager.Direction direction, DefaultPreviewListener listener) {
    }
}
