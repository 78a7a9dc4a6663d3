/*
 * On click, sends the first image from MainActivity's last pick result to the editor, together
 * with a freshly built config.
 */
package com.taobao.android.pissarro;

import android.view.View;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.CollectionUtils;

class EditClickListener implements View.OnClickListener {

    final MainActivity activity;

    EditClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Before the first onComplete the list is null, so the click does nothing; when several
        // images were picked, only index 0 is edited.
        if (CollectionUtils.isEmpty(activity.selectedImages)) {
            return;
        }
        final Image image = activity.selectedImages.get(0);
        activity.service.editPicture(activity.buildPickerConfig(), image.getPath(), activity.pickListener);
    }
}
