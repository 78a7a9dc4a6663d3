package com.taobao.android.pissarro.album;

import android.app.Activity;
import android.os.Bundle;

/**
 * The editor's screen for the images in PREVIEW_CHECKED. Its edit fragment (ImageMultipleEditFragment with
 * the filter, sticker, graffiti, mosaic and crop bars) is not in the build, so the screen answers
 * RESULT_CANCELED at once and the images stay as they were.
 */
public class ImageMultipleEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
