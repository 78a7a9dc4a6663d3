package com.taobao.cun.bundle.foundation.media.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Photo picking screen of the media bundle.
 */
public class MultiSelectPhotoFolderActivity extends Activity {
    public static final String EXTRA_MAX_SELECT_COUNT = "maxSelectCount";

    public static Intent createIntent(@NonNull Activity activity, int maxSelectCount) {
        Intent intent = new Intent(activity, MultiSelectPhotoFolderActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
        return intent;
    }
}
