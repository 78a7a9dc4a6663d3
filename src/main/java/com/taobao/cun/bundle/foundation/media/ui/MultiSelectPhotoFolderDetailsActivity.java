package com.taobao.cun.bundle.foundation.media.ui;

import android.app.Activity;

/**
 * Photo picking screen of the media bundle.
 */
public class MultiSelectPhotoFolderDetailsActivity extends Activity {
}
