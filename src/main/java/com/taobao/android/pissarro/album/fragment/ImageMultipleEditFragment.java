package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.entities.MediaImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The edit screen's fragment for the images in PREVIEW_CHECKED: shows the first one; its filter, sticker,
 * graffiti, mosaic and crop bars are not in the build, so confirm saves the image as it is into the cache
 * and hands its path back (IMAGE_PATH, RESULT_OK); cancel ends with RESULT_CANCELED.
 */
public class ImageMultipleEditFragment extends BaseFragment implements View.OnClickListener {
    private static final int MAX_SIDE = 2048;

    private Bitmap mBitmap;

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_multiple_edit_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<MediaImage> images = getActivity().getIntent().getParcelableArrayListExtra("PREVIEW_CHECKED");
        if (images != null && !images.isEmpty()) {
            mBitmap = decode(images.get(0).getPath());
        }
        ((ImageView) view.findViewById(AlbumResources.Ids.media_image)).setImageBitmap(mBitmap);
        view.findViewById(AlbumResources.Ids.cancel).setOnClickListener(this);
        view.findViewById(AlbumResources.Ids.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (v.getId() == AlbumResources.Ids.confirm && mBitmap != null) {
            File dir = new File(activity.getCacheDir(), "pissarro");
            dir.mkdirs();
            File out = new File(dir, "edit_" + System.nanoTime() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                Intent intent = new Intent();
                intent.putExtra("IMAGE_PATH", out.getAbsolutePath());
                activity.setResult(Activity.RESULT_OK, intent);
            } catch (Exception e) {
                activity.setResult(Activity.RESULT_CANCELED);
            }
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
