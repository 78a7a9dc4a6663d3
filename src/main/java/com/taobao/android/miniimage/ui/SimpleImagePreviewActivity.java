package com.taobao.android.miniimage.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Shows the images of the page's imageViewer call (the "imgData" of the address: imgPath and imgIndex),
 * one at a time; a tap shows the next one, past the last it closes.
 */
public class SimpleImagePreviewActivity extends Activity implements View.OnClickListener {
    private JSONArray paths = new JSONArray();
    private int index;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // getQueryParameter returns the value already URL-decoded.
        String imgData = data != null ? data.getQueryParameter("imgData") : null;
        if (imgData != null) {
            JSONObject json = JSON.parseObject(imgData);
            // Without imgPath the list stays empty, so nothing is shown and the first tap closes
            // the screen.
            paths = json.getJSONArray("imgPath") != null ? json.getJSONArray("imgPath") : paths;
            // getIntValue yields 0 when imgIndex is missing.
            index = json.getIntValue("imgIndex");
        }
        imageView = new ImageView(this);
        imageView.setOnClickListener(this);
        setContentView(imageView);
        show();
    }

    /** The index of the image shown. */
    public int getIndex() {
        return index;
    }

    @Override
    public void onClick(View v) {
        // E.g. 3 paths starting at index 1: the first tap shows index 2, the second closes the
        // screen.
        index++;
        if (index >= paths.size()) {
            finish();
        } else {
            show();
        }
    }

    private void show() {
        // An index out of range shows nothing; from a negative start, taps step up until index 0
        // shows the first image.
        if (index >= 0 && index < paths.size()) {
            // only local files are shown
            imageView.setImageBitmap(BitmapFactory.decodeFile(paths.getString(index)));
        }
    }
}
