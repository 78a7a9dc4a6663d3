/*
 * Opens a full-screen ImageView and asks the PhotoPicker service to draw one PhotoId from the list
 * given to createIntent, namely the one at the current index.
 */
package com.taobao.cun.bundle.foundation.media.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.taobao.cun.bundle.foundation.media.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform;

/**
 * Shows the photos of a PhotoId list, starting at the given index.
 */
public class PreviewPhotoActivity extends Activity {
    public static final String EXTRA_PHOTO_IDS = "photoIds";
    public static final String EXTRA_CURRENT_INDEX = "currentIndex";

    public static Intent createIntent(@NonNull Context context, @NonNull List<String> photoIds, int currentIndex) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        // The list is copied into an ArrayList because the string-list intent extra takes that
        // type.
        intent.putStringArrayListExtra(EXTRA_PHOTO_IDS, new ArrayList<>(photoIds));
        intent.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task, so
            // application or service contexts get this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        List<String> photoIds = getIntent().getStringArrayListExtra(EXTRA_PHOTO_IDS);
        int index = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
        PhotoPicker picker = BundlePlatform.getService(PhotoPicker.class);
        // A missing list, an index outside 0 to size-1, or no registered PhotoPicker leaves the
        // image blank. With 3 ids, index 3 shows nothing.
        if (photoIds != null && index >= 0 && index < photoIds.size() && picker != null) {
            picker.displayPhoto(photoIds.get(index), imageView);
        }
    }
}
