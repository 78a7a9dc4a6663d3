/*
 * Lets the user photograph both sides of an identity card, preview the shots and submit them.
 * Tapping a guide image starts the camera with type 1 (front) or 2 (back). onActivityResult
 * records the returned file path under that type and refreshes the preview and the submit button.
 * The upload button checks both paths, then chains work through static callbacks: front upload,
 * back upload, then an API request carrying both storage names. The three maps and the secure
 * store all use 1 for front and 2 for back. Each callback holds the activity weakly and does
 * nothing if it is gone.
 */
package com.alibaba.cun.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.cun.profile.FileUploader;
import com.alibaba.cun.profile.R;
import com.alibaba.cun.profile.idcardcamera.camera.CameraLauncher;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;
import com.taobao.cun.ui.ProgressDialog2;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.BitmapUtils;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.AbstractApiCallback;
import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.ToolbarConfig;
import unnamed.ToolbarHelper;

/**
 * upload id card
 */
@TraceMeta(name = "IDcardIntroduceActivity", path = "13988589")
@ToolbarConfig(title = "\u5b9e\u540d\u8ba4\u8bc1")
public class IDcardIntroduceActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "IDcardIntroduceActivity";

    /**
     * Size bound of 2 × 1024 × 1024 = 2,097,152, handed to BitmapUtils.loadSampledBitmap for every
     * preview decode.
     */
    private static final int MAX_IMAGE_BYTES = 2 * 1024 * 1024;

    /**
     * Secure store created in initData. After a complete upload it keeps the local image paths
     * under keys "1" and "2", which loadSavedImages reads back.
     */
    private SpStore storage;

    /**
     * User id, or a hyphen-free random UUID when no usable id exists; it prefixes both uploaded
     * file names.
     */
    private String fileNamePrefix;

    private ImageView frontGuideBg;
    private ImageView frontGuideImage;
    private TextView frontGuideTips;

    private ImageView backGuideBg;
    private ImageView backGuideImage;
    private TextView backGuideTips;

    private TextView uploadButton;

    private ProgressDialog2 uploadDialog;

    /**
     * Local photo path per side (1 front, 2 back), filled by onActivityResult or loadSavedImages
     * and read when uploading.
     */
    private Map<Integer, String> imagePaths = new HashMap<Integer, String>(2);

    /**
     * Storage name returned by each successful upload; submitIdCard sends both, so both must be
     * set before it runs.
     */
    private Map<Integer, String> ossNames = new HashMap<Integer, String>(2);

    /**
     * Remote URL returned by each successful upload, keyed the same way.
     */
    private Map<Integer, String> imageUrls = new HashMap<Integer, String>(2);

    @Override
    public void onCreate (
            @Nullable Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        // Content must be set before initViews looks up views by id.
        setContentView(new ToolbarHelper(this).setContentLayout(R.layout.profile_idcard_introduce_activity));
        // initData runs first so storage and fileNamePrefix exist before loadSavedImages or any
        // upload uses them.
        initData();
        initViews();
    }

    private void initData () {
        //本地存储
        storage = BundlePlatform.getService(StorageProvider.class).createSecureStorage(new ModuleStorageConfig(true, false, "idcard"));
        //请求参数
        fileNamePrefix = BundlePlatform.getService(CommonAccountService.class).getUserId();
        // A null, empty or "0" user id counts as absent. The fallback UUID with its hyphens
        // stripped becomes the prefix, giving names such as prefix + "_front.png".
        if (fileNamePrefix == null || "0".equals(fileNamePrefix) || fileNamePrefix.isEmpty()) {
            fileNamePrefix = UUID.randomUUID().toString().replaceAll("-", "");
        }
    }

    private void initViews () {
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        // Both guide backgrounds span the screen width minus 60dp. For example, on a 1080px-wide
        // screen where 60dp is 180px, they are 900px wide.
        int guideBgWidht = displayWidth - ScreenUtil.dpToPx(this, 60.0F);

        frontGuideBg = (ImageView) findViewById(R.id.front_guide_bg);
        frontGuideImage = (ImageView) findViewById(R.id.front_guide_image);
        frontGuideTips = (TextView) findViewById(R.id.front_guide_tips);
        backGuideBg = (ImageView) findViewById(R.id.back_guide_bg);
        backGuideImage = (ImageView) findViewById(R.id.back_guide_image);
        backGuideTips = (TextView) findViewById(R.id.back_guide_tips);
        uploadButton = (TextView) findViewById(R.id.upload_photo);

        // Tips stay hidden until a photo exists for that side.
        frontGuideTips.setVisibility(View.GONE);
        backGuideTips.setVisibility(View.GONE);

        FrameLayout.LayoutParams frontGuideBgLp = (FrameLayout.LayoutParams) frontGuideBg.getLayoutParams();
        frontGuideBgLp.width = guideBgWidht;
        // Height follows a fixed ratio of the width: a width of 900px gives (int)(900 × 0.6888…) =
        // 620px.
        frontGuideBgLp.height = (int) (frontGuideBgLp.width * 0.6888888888888889);
        frontGuideBg.setLayoutParams(frontGuideBgLp);

        FrameLayout.LayoutParams frontGuideImageLp = (FrameLayout.LayoutParams) frontGuideImage.getLayoutParams();
        // The photo area is another 60dp narrower than its background and uses its own ratio:
        // 900px minus 180px gives 720px wide and (int)(720 × 0.5617…) = 404px high.
        frontGuideImageLp.width = frontGuideBgLp.width - ScreenUtil.dpToPx(this, 60.0F);
        frontGuideImageLp.height = (int) (frontGuideImageLp.width * 0.5617529880478087);
        frontGuideImage.setLayoutParams(frontGuideImageLp);

        FrameLayout.LayoutParams backGuideBgLp = (FrameLayout.LayoutParams) backGuideBg.getLayoutParams();
        backGuideBgLp.width = guideBgWidht;
        // The back background reuses the front height, so both cards are the same size.
        backGuideBgLp.height = frontGuideBgLp.height;
        backGuideBg.setLayoutParams(backGuideBgLp);

        FrameLayout.LayoutParams backGuideImageLp = (FrameLayout.LayoutParams) backGuideImage.getLayoutParams();
        backGuideImageLp.width = backGuideBgLp.width - ScreenUtil.dpToPx(this, 60.0F);
        backGuideImageLp.height = (int) (backGuideImageLp.width * 0.5617529880478087);
        backGuideImage.setLayoutParams(backGuideImageLp);

        // Only the two guide images and the upload button get this listener.
        frontGuideImage.setOnClickListener(this);
        backGuideImage.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
    }

    /**
     * Restores previews from paths saved after an earlier complete upload. It uses storage and the
     * views, so initData and initViews must already have run. A side with no saved path is left
     * untouched, and the button state is refreshed either way.
     */
    public void loadSavedImages () {
        String frontImagePath = storage.getString(String.valueOf(1), null);
        String backImagePath = storage.getString(String.valueOf(2), null);
        if (StringUtils.isNotEmpty(frontImagePath)) {
            imagePaths.put(1, frontImagePath);
            frontGuideImage.setImageBitmap(BitmapUtils.loadSampledBitmap(frontImagePath, MAX_IMAGE_BYTES));
            frontGuideTips.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(backImagePath)) {
            imagePaths.put(2, backImagePath);
            backGuideImage.setImageBitmap(BitmapUtils.loadSampledBitmap(backImagePath, MAX_IMAGE_BYTES));
            backGuideTips.setVisibility(View.VISIBLE);
        }
        updateSubmitButton();
    }

    @Override
    public void onClick (
            View v
    ) {
        int id = v.getId();
        if (id == R.id.front_guide_image) {
            // Starts capture with take type 1; the result comes back through onActivityResult with
            // the same type.
            CameraLauncher.getInstance(this).launch(1);
        } else if (id == R.id.back_guide_image) {
            CameraLauncher.getInstance(this).launch(2);
        } else if (id == R.id.protocal_container) {
        } else if (id == R.id.upload_photo) {
            // Both sides are checked here whatever the button background shows, and the upload
            // does not start until both paths are present.
            if (StringUtils.isEmpty(imagePaths.get(1))) {
                ScreenUtil.showShortToast(this, getString(R.string.profile_camera_no_front));
                return;
            }
            if (StringUtils.isEmpty(imagePaths.get(2))) {
                ScreenUtil.showShortToast(this, getString(R.string.profile_camera_no_back));
                return;
            }
            // The dialog opens before the chain starts and is dismissed by whichever callback ends
            // it.
            showUploadDialog();
            // Only the front upload starts here; FrontImageUploadCallback starts the back upload
            // on success.
            FileUploader.uploadFile(imagePaths.get(1), fileNamePrefix + "_front.png",
                    new FrontImageUploadCallback(this));
        }
    }

    public void showUploadDialog () {
        // Keeps the dialog so dismissUploadDialog can close it; a second call replaces the
        // reference.
        uploadDialog = ScreenUtil.showProgressDialog(this, "", "\u6b63\u5728\u4e0a\u4f20\u4e2d...", new DialogCancelListener(this));
    }

    public void dismissUploadDialog () {
        // Guards against a call before any dialog has been shown.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    public void updateSubmitButton () {
        // Shows the enabled look only when the map holds two entries. It changes only the
        // background; clicks are still handled.
        if (imagePaths.size() == 2) {
            uploadButton.setBackgroundResource(R.drawable.profile_camera_submit_enable);
        } else {
            uploadButton.setBackgroundResource(R.drawable.profile_camera_submit_disable);
        }
    }

    public void submitIdCard () {
        // In this class it is called only from BackImageUploadCallback.onSuccess, after both
        // storage names are stored.
        Map<String, String> params = new HashMap<String, String>();
        params.put("frontOssName", ossNames.get(1));
        params.put("backOssName", ossNames.get(2));
        // The response class is null, and the result arrives through SubmitCallback.
        BundlePlatform.getService(NetworkClient.class).sendApiRequest("mtop.cuntao.superb.user.idcard.upload", "1.1",
                new SubmitCallback(this), params, (Class) null);
    }

    @Override
    public void onActivityResult (
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 17 is handled; any other result leaves the maps and previews as they
        // were.
        if (resultCode == 17) {
            // take_type falls back to -1. The path is stored under whatever type arrives, but only
            // types 1 and 2 update a preview.
            int takeType = data.getIntExtra("take_type", -1);
            String imagePath = data.getStringExtra("image_path");
            imagePaths.put(takeType, imagePath);
            if (takeType == 1) {
                frontGuideImage.setImageBitmap(BitmapUtils.loadSampledBitmap(imagePath, MAX_IMAGE_BYTES));
                frontGuideTips.setVisibility(View.VISIBLE);
            } else if (takeType == 2) {
                backGuideImage.setImageBitmap(BitmapUtils.loadSampledBitmap(imagePath, MAX_IMAGE_BYTES));
                backGuideTips.setVisibility(View.VISIBLE);
            }
            updateSubmitButton();
            CunLogger.debug(TAG, "imagePath = " + imagePath + "," + "type = " + takeType);
        }
    }

    /**
     * Last upload step: records the back result, saves both local paths for loadSavedImages, then
     * submits.
     */
    public static class BackImageUploadCallback implements FileUploader.UploadCallback {

        private WeakReference<IDcardIntroduceActivity> activityRef;

        public BackImageUploadCallback(IDcardIntroduceActivity idCard) {
            activityRef = new WeakReference<IDcardIntroduceActivity>(idCard);
        }

        @Override
        public void onSuccess(String imageUrl, String ossName) {
            IDcardIntroduceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.imageUrls.put(2, imageUrl);
            activity.ossNames.put(2, ossName);
            SpStore storage = activity.storage;
            // Paths are saved only once both uploads succeed, so a failed attempt leaves earlier
            // saved paths in place.
            storage.putString(String.valueOf(1),
                    activity.imagePaths.get(1));
            storage.putString(String.valueOf(2),
                    activity.imagePaths.get(2));
            // The dialog stays open here; SubmitCallback dismisses it.
            activity.submitIdCard();
            CunLogger.debug(TAG, "upload finish," + "infos = " + activity.ossNames.toString());
        }

        @Override
        public void onCancel() {
            IDcardIntroduceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling only closes the dialog. The maps keep their values, so the next tap on
            // upload starts again with the front image.
            activity.dismissUploadDialog();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            IDcardIntroduceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dismissUploadDialog();
            // The toast shows the upload error code in parentheses after the message string.
            ScreenUtil.showShortToast(activity,
                    activity.getString(R.string.profile_camera_systen_error) + "(" + errCode + ")");
        }
    }

    /**
     * First upload step: records the front result and starts the back upload with the same
     * weak-reference pattern.
     */
    public static class FrontImageUploadCallback implements FileUploader.UploadCallback {

        private WeakReference<IDcardIntroduceActivity> activityRef;

        public FrontImageUploadCallback(IDcardIntroduceActivity idCard) {
            activityRef = new WeakReference<IDcardIntroduceActivity>(idCard);
        }

        @Override
        public void onSuccess(String imageUrl, String ossName) {
            IDcardIntroduceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.imageUrls.put(1, imageUrl);
            activity.ossNames.put(1, ossName);
            // The back file is named from the same prefix, as prefix + "_back.png".
            FileUploader.uploadFile(activity.imagePaths.get(2),
                    activity.fileNamePrefix + "_back.png", new BackImageUploadCallback(activity));
        }

        @Override
        public void onCancel() {
            IDcardIntroduceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dismissUploadDialog();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            IDcardIntroduceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dismissUploadDialog();
            ScreenUtil.showShortToast(activity,
                    activity.getString(R.string.profile_camera_systen_error) + "(" + errCode + ")");
        }
    }

    /**
     * Handles the final API request. On success it closes the dialog, shows a toast and finishes
     * the activity; on failure it closes the dialog and shows the return code.
     */
    public static class SubmitCallback extends AbstractApiCallback {

        private WeakReference<IDcardIntroduceActivity> activityRef;

        public SubmitCallback(IDcardIntroduceActivity idCard) {
            activityRef = new WeakReference<IDcardIntroduceActivity>(idCard);
        }

        @Override
        public void onSuccess(int requestType, @NonNull Object data, Object... originArguments) {
            IDcardIntroduceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            CunLogger.debug(TAG, "all finish,result = " + data.toString());
            activity.dismissUploadDialog();
            ScreenUtil.showShortToast(activity, "\u4e0a\u4f20\u6210\u529f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u5ba1\u6838");
            // Finishing closes the screen after a successful submit.
            activity.finish();
        }

        @Override
        public void onFailure(int requestType, ResponseMessage rm) {
            IDcardIntroduceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dismissUploadDialog();
            // Failure keeps both storage names, but pressing upload again re-uploads both images
            // before submitting.
            ScreenUtil.showShortToast(activity,
                    activity.getString(R.string.profile_camera_systen_error) + "(" + rm.getRetCode() + ")");
        }
    }

}
