/*
 * First step of a two-screen picker. It lists the media-store folders and starts the details
 * screen for the tapped folder with the same maximum count. When that screen returns OK, its
 * result intent with the selected photos goes straight back to this screen's caller, and this
 * screen finishes.
 */
package com.taobao.cun.bundle.foundation.media.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoFolderBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SystemMediaPhotoLoader;

/**
 * Photo picking screen of the media bundle: the device's photo folders (from the media store), each
 * with its photo count. A folder opens its photos; the photos chosen there are this screen's result
 * (extra "selectedPhotos").
 */
public class MultiSelectPhotoFolderActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_MAX_SELECT_COUNT = "maxSelectCount";
    private static final int REQUEST_FOLDER_DETAILS = 1;

    private final List<SystemMediaPhotoFolderBean> folders = new ArrayList<>();
    private int maxSelectCount;

    public static Intent createIntent(@NonNull Activity activity, int maxSelectCount) {
        Intent intent = new Intent(activity, MultiSelectPhotoFolderActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the limit falls back to 1.
        maxSelectCount = getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 1);
        // The rows are built from folders right after this call, so only the folders it has added
        // by the time it returns are shown.
        SystemMediaPhotoLoader.loadPhotoFolders(folders, this);
        List<String> rows = new ArrayList<>();
        for (SystemMediaPhotoFolderBean folder : folders) {
            // Rows are added in folder order, so a list position indexes folders directly in
            // onItemClick. A folder named Camera with 12 photos shows as Camera (12).
            rows.add(folder.getFolderName() + " (" + folder.getCount() + ")");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SystemMediaPhotoFolderBean folder = folders.get(position);
        startActivityForResult(MultiSelectPhotoFolderDetailsActivity.createIntent(this, folder.getFolderId(),
            folder.getFolderName(), maxSelectCount), REQUEST_FOLDER_DETAILS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled details screen leaves this screen open so another folder can be chosen. Only
        // an OK result is forwarded, and its intent is passed on unchanged.
        if (requestCode == REQUEST_FOLDER_DETAILS && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
