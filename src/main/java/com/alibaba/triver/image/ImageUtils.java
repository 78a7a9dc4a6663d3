/*
 * Connects mini-app image bridge calls to native screens. openImagePreview starts a preview
 * activity with the image list packed into its URI. launchImagePicker configures the Pissarro
 * picker and then opens the camera after a runtime permission request, opens the album, or answers
 * with a parameter error. ImageChooseCallback turns the picker's result into the bridge reply, so
 * the script side hears back only once the user finishes or cancels. OpenCameraTask and
 * PermissionDeniedTask handle the two outcomes of the permission request.
 */
package com.alibaba.triver.image;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.miniimage.ui.SimpleImagePreviewActivity;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.PickListener;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.android.tao.pissarro.WrapperPissarroService;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.runtimepermission.PermissionRequester;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AudioSrcResolver;
import unnamed.BridgeResponder;

/**
 * 处理图片相关操作的Utils
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    private static final int QUALITY_MAX = 100;


    private static final int QUALITY_HIGH = 90;

    private static final int QUALITY_MEDIUM = 75;

    private static final int QUALITY_LOW = 50;

    /**
     * Index and paths go into a JSON object whose text becomes the imgData query value; e.g. index
     * 1 with two paths yields a URI carrying both. The bridge gets an empty map right after the
     * activity starts, not when the preview closes.
     */
    static void openImagePreview(BridgeResponder bridgeResponder, JSONArray imgPath, int imgIndex) {
        JSONObject imgData = new JSONObject();
        imgData.put("imgIndex", imgIndex);
        imgData.put("imgPath", imgPath);
        String uriStr = "http://h5.m.shop.example/rate/imagepreview.htm?imgData=" + imgData.toJSONString();
        Intent intent = new Intent(bridgeResponder.getContext(), SimpleImagePreviewActivity.class);
        Uri pageUri = Uri.parse(uriStr);
        intent.setData(pageUri);
        bridgeResponder.getContext().startActivity(intent);
        Map<String, Object> result = new ArrayMap<>();
        bridgeResponder.respondWithMap(result);
    }


    /**
     * Picker listener holding the responder of one chooseImage call. Each of its two methods
     * answers that call.
     */
    static class ImageChooseCallback implements PickListener, Serializable {
        private BridgeResponder mContext;

        ImageChooseCallback(BridgeResponder context) {
            mContext = context;
        }

        @Override
        public void onComplete(List<Image> images) {
            JSONObject result = new JSONObject();
            JSONArray imageArray = new JSONArray();
            // Every picked path is rewritten by toApFilePath with the "image" kind. The picker's
            // order is kept, and the list is sent under apFilePaths.
            for (Image image : images) {
                imageArray.add(AudioSrcResolver.toApFilePath(image.getPath(), "image"));
            }
            result.put("apFilePaths", imageArray);
            mContext.respond(result);
        }

        @Override
        public void onCancel() {
            JSONObject result = new JSONObject();
            // A cancel answers with USER_CANCELED status and error code 11 in the body.
            int code = 11;
            result.put("error", code);
            mContext.respondWithStatus(Status.USER_CANCELED, result);
        }
    }

    static void launchImagePicker(final BridgeResponder bridgeResponder, boolean isSupportedCamera,
                                  boolean isSupportedAlbum, boolean needFilter, boolean canCrop, int ratioX, int ratioY,
                                  final int count) {
        final PissarroService imageService = new WrapperPissarroService(bridgeResponder.getContext());

        // setMultiple is false only when exactly one image is wanted, and count also caps the
        // selection. Filtering, clipping and the aspect ratio come from the caller. Edit, beauty
        // and sticker tools are always off.
        final AlbumConfig imageOptions = new AlbumConfig.PickerConfigBuilder()
                .setMultiple(count != 1)
                .setMode(2)
                .setEnableFilter(needFilter)
                .setAspectRatio(new AspectRatio(ratioX, ratioY))
                .setEnableEdit(false)
                .setEnableBeauty(false)
                .setEnableSticker(false)
                .setEnableClip(canCrop)
                .setMaxSelectCount(count)
                .build();
        // The camera needs the CAMERA runtime permission first. If it is granted, the task still
        // offers the album when that source is allowed. A denial answers NO_PERMISSION. The
        // album-only branch asks for no permission.
        if (isSupportedCamera) {
            PermissionRequester.request(bridgeResponder.getContext(), new String[]{"android.permission.CAMERA"})
                    .onGranted(new OpenCameraTask(isSupportedAlbum, imageService, imageOptions, bridgeResponder))
                    .onDenied(new PermissionDeniedTask(bridgeResponder))
                    .execute();
        } else if (isSupportedAlbum) {
            imageService.openAlbum(imageOptions, new ImageChooseCallback(bridgeResponder));
        } else {
            // Reached when neither source is enabled, e.g. a sourceType list holding only "video".
            Map<String, Object> errorResult = new HashMap<>();
            errorResult.put("msg", "sourceType is wrong, neither of camera or album is detected");
            bridgeResponder.respondWithStatusMap(Status.PARAM_ERR, errorResult);
        }
    }
}
