/*
 * Receives picker results for MainActivity. A completed pick is shown as text and kept in
 * selectedImages for the edit and preview buttons; a cancel only shows a toast.
 */
package com.taobao.android.pissarro;

import android.widget.Toast;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.PickListener;

import java.util.List;

class MainPickListener implements PickListener {

    final MainActivity activity;

    MainPickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(List<Image> selectedImages) {
        activity.resultText.setText(selectedImages.toString());
        activity.selectedImages = selectedImages;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "cancel", Toast.LENGTH_SHORT)
                .show();
    }
}
