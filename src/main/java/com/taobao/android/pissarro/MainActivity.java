/*
 * Test screen for the picker service. Radio, checkbox and listener classes write settings into one
 * long-lived AlbumConfig.PickerConfigBuilder. Each camera, album, camera-or-album or edit click
 * calls buildPickerConfig, which folds the text fields into that builder and builds the config
 * passed to ServiceImpl. Results come back through MainPickListener, which stores selectedImages
 * for the edit and preview buttons. The builder is never reset, so a value stays until it is
 * overwritten.
 */
package com.taobao.android.pissarro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.BitmapSize;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.PickListener;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.android.pissarro.external.ServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created in onCreate and released in onDestroy; the click listeners read it directly at click
     * time.
     */
    PissarroService service;

    //result text
    TextView resultText;

    //参数配置
    AlbumConfig.PickerConfigBuilder pickerConfig = new AlbumConfig.PickerConfigBuilder();

    //multi
    private EditText multiMaxEdit;

    //crop
    private EditText ratioXEdit;
    private EditText ratioYEdit;
    private EditText bitmapWidthEdit;
    private EditText bitmapHeightEdit;

    //sticker
    private EditText stickerMaxEdit;

    private EditText stickerIdsEdit;
    //result
    List<Image> selectedImages;
    /**
     * One listener instance serves every service call, so each result lands in the same resultText
     * and selectedImages, whichever button started it.
     */
    PickListener pickListener = new MainPickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pissarro_activity_main);

        // Only listeners are wired here; the defaults set next turn on all six edit features in
        // the builder, whatever state the checkboxes start in.
        initViews();

        //default args
        pickerConfig.setEnableMosaic(true);
        pickerConfig.setEnableClip(true);
        pickerConfig.setEnableFilter(true);
        pickerConfig.setEnableGraffiti(true);
        pickerConfig.setEnableSticker(true);
        pickerConfig.setPoseEnabled(true);

        //create service
        service = new ServiceImpl(this);
        //listener
        final Button cameraButton = findViewById(R.id.camera);
        // Each listener keeps this activity and reads service, pickerConfig and pickListener from
        // it on each click, so onCreate must set them first.
        cameraButton.setOnClickListener(new CameraClickListener(this));
        final View albumButton = findViewById(R.id.album);
        albumButton.setOnClickListener(new AlbumClickListener(this));
        final View cameraOrAlbumButton = findViewById(R.id.camera_or_gallery);
        cameraOrAlbumButton.setOnClickListener(new CameraOrAlbumClickListener(this));
        final View editButton = findViewById(R.id.edit);
        editButton.setOnClickListener(new EditClickListener(this));
    }

    private void initViews() {
        RadioGroup mode = (RadioGroup) findViewById(R.id.radio_group_mode);
        mode.setOnCheckedChangeListener(new ModeCheckedListener(this));

        RadioGroup facing = (RadioGroup) findViewById(R.id.facing_group);
        facing.setOnCheckedChangeListener(new FacingCheckedListener(this));

        RadioGroup window = (RadioGroup) findViewById(R.id.radio_group_window);
        window.setOnCheckedChangeListener(new WindowCheckedListener(this));
        multiMaxEdit = (EditText) findViewById(R.id.multi_max);

        CheckBox cropper = (CheckBox) findViewById(R.id.check_cropper);
        cropper.setOnCheckedChangeListener(this);
        ratioXEdit = (EditText) findViewById(R.id.edit_ratio_x);
        ratioYEdit = (EditText) findViewById(R.id.edit_ratio_y);
        bitmapWidthEdit = (EditText) findViewById(R.id.bitmap_width);
        bitmapHeightEdit = (EditText) findViewById(R.id.bitmap_height);

        CheckBox cropFilter = (CheckBox) findViewById(R.id.check_fliter);
        cropFilter.setOnCheckedChangeListener(this);

        CheckBox cropSticker = (CheckBox) findViewById(R.id.check_sticker);
        cropSticker.setOnCheckedChangeListener(this);
        CheckBox cropMosaic = (CheckBox) findViewById(R.id.check_mosaic);
        cropMosaic.setOnCheckedChangeListener(this);
        CheckBox cropGraffiti = (CheckBox) findViewById(R.id.check_graffiti);
        cropGraffiti.setOnCheckedChangeListener(this);
        CheckBox cropPose = (CheckBox) findViewById(R.id.check_pose);
        cropPose.setOnCheckedChangeListener(this);
        stickerMaxEdit = (EditText) findViewById(R.id.sticker_max);

        resultText = (TextView) findViewById(R.id.text);

        final View previewBtn = findViewById(R.id.preview);
        previewBtn.setOnClickListener(this);

        stickerIdsEdit = (EditText) findViewById(R.id.stickerIds);
    }

    /**
     * Runs on every launch click. Checkbox and radio choices are already in the builder, written
     * as they changed; this method adds the text fields and returns a newly built config.
     */
    final AlbumConfig buildPickerConfig() {
        String multiMaxStr = multiMaxEdit.getText().toString();
        // A blank max count is skipped and the builder keeps its current value; non-numeric text
        // still throws NumberFormatException.
        if (!TextUtils.isEmpty(multiMaxStr)) {
            int maxNum = Integer.parseInt(multiMaxStr);
            pickerConfig.setMaxCount(maxNum);
        }

        //比例不输入，则不传给裁切，但不能比例有一个不为零
        String ratioXStr = TextUtils.isEmpty(ratioXEdit.getText().toString()) ? "0" : ratioXEdit.getText().toString();
        String ratioYStr = TextUtils.isEmpty(ratioYEdit.getText().toString()) ? "0" : ratioYEdit.getText().toString();
        // Blank boxes were replaced by "0" above, so they parse cleanly; non-numeric text throws
        // NumberFormatException.
        int ratioX = Integer.parseInt(ratioXStr);
        int ratioY = Integer.parseInt(ratioYStr);
        // Example: X=4 and Y=3 set AspectRatio(4, 3). X=4 with Y blank gives ratioY 0, so the step
        // is skipped and any ratio stored by an earlier build remains.
        if (ratioX != 0 && ratioY != 0)
            pickerConfig.setAspectRatio(new AspectRatio(ratioX, ratioY));

        String widthStr = TextUtils.isEmpty(bitmapWidthEdit.getText().toString()) ? "0" : bitmapWidthEdit.getText().toString();
        String heightStr = TextUtils.isEmpty(bitmapHeightEdit.getText().toString()) ? "0" : bitmapHeightEdit.getText().toString();
        int bitmapWidth = Integer.parseInt(widthStr);
        int bitmapHeight = Integer.parseInt(heightStr);
        // Both sides must be positive. Width 800 and height 600 set BitmapSize(800, 600); 800 with
        // a blank height leaves any earlier size in place.
        if (bitmapWidth > 0 && bitmapHeight > 0)
            pickerConfig.setBitmapSize(new BitmapSize(bitmapWidth, bitmapHeight));
        String maxStickersStr = stickerMaxEdit.getText().toString();
        // Like the max count, a blank sticker max is skipped and the builder keeps its current value.
        if (!TextUtils.isEmpty(maxStickersStr)) {
            int maxStickers = Integer.parseInt(maxStickersStr);
            pickerConfig.setMaxStickerCount(maxStickers);
        }

        // init stickerIds
        final String stickerIdsStr = stickerIdsEdit.getText().toString().trim();

        if(!TextUtils.isEmpty(stickerIdsStr)){
            // The text is split on commas only, so "a,b" gives ["a", "b"] while "a, b" keeps the
            // space in " b". Arrays.asList returns a fixed-size list.
            List<String> stickerIdList = Arrays.asList(stickerIdsStr.split(","));
            pickerConfig.setStickerIds(stickerIdList);
        }
        return pickerConfig.build();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        service.onDestory();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each edit checkbox to its builder flag by view id and ignores other ids. The flag
        // reaches the service only through the next buildPickerConfig.
        int id = buttonView.getId();
        if (id == R.id.check_cropper) {
            pickerConfig.setEnableClip(isChecked);
        } else if (id == R.id.check_fliter) {
            pickerConfig.setEnableFilter(isChecked);
        } else if (id == R.id.check_sticker) {
            pickerConfig.setEnableSticker(isChecked);
        } else if (id == R.id.check_graffiti) {
            pickerConfig.setEnableGraffiti(isChecked);
        } else if (id == R.id.check_mosaic) {
            pickerConfig.setEnableMosaic(isChecked);
        } else if (id == R.id.check_pose) {
            pickerConfig.setPoseEnabled(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.preview) {
            if(selectedImages == null || selectedImages.isEmpty()) {
                return;
            }
            List<MediaImage> previewList = new ArrayList<>();
            // Only the path is carried over; each Image becomes a new MediaImage with nothing else
            // set.
            for (Image image : selectedImages) {
                MediaImage mi = new MediaImage();
                mi.setPath(image.getPath());
                previewList.add(mi);

            }
            final Intent intent = new Intent(this, ImagePreviewActivity.class);
            // The whole preview list is serialized with fastjson into a single string extra under
            // the key "PREVIEW_ALL".
            intent.putExtra("PREVIEW_ALL", JSON.toJSONString(previewList));
            startActivityForResult(intent, 0x84);
        }
    }
}
