package com.taobao.android.pissarro.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.loader.ImageCursorHelper;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.ServiceImpl;
import com.taobao.android.pissarro.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album (the media store's images, newest first; one tap picks, or checks up to the maximum when
 * several may be picked, then "ensure") or, with FROM_CAMERA, the device's camera; the result goes to
 * the open pick's listener.
 */
public class ImageGalleryActivity extends FragmentActivity implements ImageCursorHelper.CursorCallback,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private static final int REQUEST_CAPTURE = 131;
    private final List<MediaImage> images = new ArrayList<>();
    private final List<Image> checked = new ArrayList<>();
    private AlbumConfig config;
    private ArrayAdapter<String> adapter;
    private GridView grid;
    private TextView ensure;
    private ImageCursorHelper cursorHelper;
    private File captured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ServiceImpl.getConfig();
        setContentView(com.taobao.android.pissarro.R.layout.pissarro_image_gallery_activity);
        grid = (GridView) findViewById(com.taobao.android.pissarro.R.id.image_grid);
        ensure = (TextView) findViewById(com.taobao.android.pissarro.R.id.ensure);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        grid.setAdapter(adapter);
        grid.setChoiceMode(config.isMultiple() ? GridView.CHOICE_MODE_MULTIPLE : GridView.CHOICE_MODE_NONE);
        grid.setOnItemClickListener(this);
        ensure.setOnClickListener(this);
        ensure.setVisibility(config.isMultiple() ? View.VISIBLE : View.GONE);
        if (getIntent().getBooleanExtra("FROM_CAMERA", false)) {
            captured = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    "pissarro_" + System.currentTimeMillis() + ".jpg");
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captured));
            startActivityForResult(capture, REQUEST_CAPTURE);
        } else {
            cursorHelper = new ImageCursorHelper(this, this);
            cursorHelper.startLoading(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && captured.length() > 0) {
            List<Image> result = new ArrayList<>();
            result.add(new Image(captured.getAbsolutePath()));
            finishWith(result);
        } else {
            cancel();
        }
    }

    @Override
    public void onLoadFinished(List<MediaImage> loaded) {
        images.clear();
        images.addAll(loaded);
        adapter.clear();
        for (MediaImage image : loaded) {
            adapter.add(new File(image.getPath()).getName());
        }
    }

    @Override
    public void onLoaderReset() {
        images.clear();
        adapter.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image image = new Image(images.get(position).getPath());
        if (!config.isMultiple()) {
            checked.add(image);
            finishWith(checked);
            return;
        }
        int index = indexOf(image.getPath());
        if (index >= 0) {
            checked.remove(index);
        } else if (checked.size() < config.getMaxSelectCount()) {
            checked.add(image);
        } else {
            grid.setItemChecked(position, false);
        }
        ensure.setEnabled(!checked.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (!checked.isEmpty()) {
            finishWith(checked);
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cursorHelper != null) {
            cursorHelper.stopLoading();
        }
    }

    private int indexOf(String path) {
        for (int i = 0; i < checked.size(); i++) {
            if (checked.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void finishWith(List<Image> result) {
        setResult(Activity.RESULT_OK);
        ScreenUtils.notifyAlbum(this, new ArrayList<>(result));
        finish();
    }

    private void cancel() {
        setResult(Activity.RESULT_CANCELED);
        ScreenUtils.handleCancel(this);
        finish();
    }
}
