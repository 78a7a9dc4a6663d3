/*
 * Second step of the picker. It loads one folder's photos into a multiple-choice list with a Done
 * button above it, and tracks the choices in a PhotoSelection capped by the count passed in. On
 * Done it returns the chosen photos under the same extra key that SelectPhotoPopupWindow reads.
 * After every tap, the list's check marks are set from the selection so the two stay in step.
 */
package com.taobao.cun.bundle.foundation.media.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.media.MediaResources;
import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoBean;
import com.taobao.cun.bundle.foundation.media.ui.model.PhotoSelection;

import java.util.ArrayList;
import java.util.List;

import unnamed.SystemMediaPhotoLoader;

/**
 * The photos of one media-store folder; tapping a photo selects or unselects it, up to the maximum
 * count. "Done" returns the chosen photos (extra "selectedPhotos"); with none chosen it says so and
 * stays.
 */
public class MultiSelectPhotoFolderDetailsActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_FOLDER_ID = "folderId";
    public static final String EXTRA_FOLDER_NAME = "folderName";
    /**
     * Shares the popup's key so the chosen photos reach SelectPhotoPopupWindow.onActivityResult,
     * passing through MultiSelectPhotoFolderActivity, which forwards the intent unchanged.
     */
    public static final String EXTRA_SELECTED_PHOTOS = SelectPhotoPopupWindow.EXTRA_SELECTED_PHOTOS;

    private final List<SystemMediaPhotoBean> photos = new ArrayList<>();
    private PhotoSelection selection;
    private ListView list;

    public static Intent createIntent(@NonNull Context context, String folderId, String folderName, int maxSelectCount) {
        Intent intent = new Intent(context, MultiSelectPhotoFolderDetailsActivity.class);
        intent.putExtra(EXTRA_FOLDER_ID, folderId);
        intent.putExtra(EXTRA_FOLDER_NAME, folderName);
        intent.putExtra(MultiSelectPhotoFolderActivity.EXTRA_MAX_SELECT_COUNT, maxSelectCount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_FOLDER_NAME));
        // The cap is read under the folder screen's key, which is where createIntent writes it. A
        // missing extra means 1.
        selection = new PhotoSelection(getIntent().getIntExtra(MultiSelectPhotoFolderActivity.EXTRA_MAX_SELECT_COUNT, 1));
        String folderId = getIntent().getStringExtra(EXTRA_FOLDER_ID);
        // Without a folder id nothing is loaded, and the screen shows an empty list.
        if (folderId != null) {
            SystemMediaPhotoLoader.loadPhotos(photos, folderId, this, null);
        }
        List<String> rows = new ArrayList<>();
        for (SystemMediaPhotoBean photo : photos) {
            // Each row is the photo's path, in the same order as photos, so a list position
            // indexes photos directly.
            rows.add(photo.getImagePath());
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        list.setOnItemClickListener(this);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(done);
        content.addView(list);
        setContentView(content);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SystemMediaPhotoBean photo = photos.get(position);
        // isFull is true while there is room left
        if (!selection.contains(photo) && !selection.isFull()) {
            // In multiple-choice mode the list has already toggled the row's check mark before
            // this listener runs, so the mark is cleared again when the photo is refused.
            list.setItemChecked(position, false);
            return;
        }
        selection.toggle(photo);
        // After toggle, the row's mark is taken from the selection rather than left to the list.
        // That way a tap the selection did not take still shows the row the way the selection sees
        // it.
        list.setItemChecked(position, selection.contains(photo));
    }

    void confirm() {
        // Tapping Done with nothing chosen only shows a toast. No result is set and the screen
        // stays open.
        if (selection.getCount() == 0) {
            Toast.makeText(this, MediaResources.string.cun_media_selectphoto_noselected, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_SELECTED_PHOTOS, selection.getPhotos());
        setResult(RESULT_OK, data);
        finish();
    }
}
