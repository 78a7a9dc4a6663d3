/*
 * Runs one photo-saving job for the camera embed. The constructor pairs a PhotoCallback with the
 * captured bytes. run reads everything else from that callback: the quality, the Android context,
 * the camera view's index and facing, the base64 flag, the file name and the reply callback. Each
 * run answers the callback in one of three ways: with the saved image's details, with only an
 * empty tempImagePath when the stored file path cannot be resolved, or with success false after an
 * error.
 */
package com.alibaba.triver.embed.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.base.CameraConstants;

import java.io.ByteArrayOutputStream;

import unnamed.WindmillFavorAnimUtils;
import unnamed.AudioSrcResolver;

/**
 * The type Picture save task.
 */
 class PictureSaveTask implements Runnable {
     /**
      * Supplies the JPEG quality, context, camera view, base64 flag, file name builder and reply
      * callback used by run.
      */
     final EmbedUniversalCameraView.PhotoCallback request;
     final byte[] jpegData;

     PictureSaveTask(EmbedUniversalCameraView.PhotoCallback photoCallback, byte[] jpegData) {
         this.request = photoCallback;
         this.jpegData = jpegData;
     }

     /**
      * Decodes the captured JPEG, re-encodes it at request.jpegQuality, turns it to match the
      * screen, mirrors it for the front camera and may shrink it. It then saves it to the media
      * store and answers request.callback with its path and size. Any Throwable is logged and the
      * callback then receives a response with success set to false.
      */
     @Override
     public void run() {
         // Value put under imageBase64 when no base64 string was produced.
         final String photoFile = "";
         try {
             // decodeByteArray returns null for bytes it cannot decode. The compress call below
             // then throws, and the catch replies with success false.
             Bitmap picture = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
             Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
             Camera.getCameraInfo(0, cameraInfo);
             ByteArrayOutputStream jpegBos = new ByteArrayOutputStream();
             // Re-encoding at request.jpegQuality and decoding again gives a bitmap that carries
             // that quality's compression loss. The first bitmap is recycled before it is
             // replaced.
             picture.compress(Bitmap.CompressFormat.JPEG, request.jpegQuality, jpegBos);

             picture.recycle();
             picture = BitmapFactory.decodeByteArray(jpegBos.toByteArray(), 0, jpegBos.toByteArray().length);
             jpegBos.flush();
             jpegBos.close();
             RVLogger.d("EmbedUniversalCameraView", "save photo finish");

             // Screen size in pixels drives both the turn choice and the shrink limit.
             int screenWidth = request.context.getResources().getDisplayMetrics().widthPixels;
             int screenHeight = request.context.getResources().getDisplayMetrics().heightPixels;

             int deg = 0;
             float scaleX = 1.0f;
             // With camera index 0, no turn is needed when screen and picture are both portrait or
             // both landscape. Example: a 1080x2340 screen (ratio about 2.17) and a 4000x3000
             // picture (height/width 0.75) match neither case, so the back camera turns 90 and the
             // front camera 270.
             if (request.view.cameraIndex == 0) {
                 float screenr = (float) screenHeight / (float) screenWidth;
                 if (screenr >= 1 && (float) picture.getHeight() / (float) picture.getWidth() >= 1) {
                     deg = 0;
                 } else if (screenr <= 1 && (float) picture.getHeight() / (float) picture.getWidth() <= 1) {
                     deg = 0;
                 } else if (request.view.cameraView.getFacing() == CameraConstants.FACING_BACK) {
                     deg = 90;
                 } else {
                     deg = 270;
                 }
             } else if (request.view.cameraIndex == 90 || request.view.cameraIndex == 270) {
                 // Reached for index 90 or 270, where the picture's width-to-height ratio is
                 // tested instead, so its sides count as swapped. Any other index keeps deg at 0.
                 float screenr = (float) screenHeight / (float) screenWidth;
                 if (screenr >= 1 && (float) picture.getWidth() / (float) picture.getHeight() >= 1) {
                     deg = 0;
                 } else if (screenr <= 1 && (float) picture.getWidth() / (float) picture.getHeight() <= 1) {
                     deg = 0;
                 } else {
                     // the facing is queried, but both cameras rotate by 90 degrees here
                     request.view.cameraView.getFacing();
                     deg = 90;
                 }
             }

             // A turn of 90 or 270 swaps the sides, so these are the dimensions after turning.
             int realPicWidth = deg != 0 ? picture.getHeight() : picture.getWidth();
             int realPicHeight = deg != 0 ? picture.getWidth() : picture.getHeight();
             // Shrinking happens only below full quality and when the turned picture exceeds the
             // screen in both directions. The smaller ratio is kept so the result still covers the
             // screen: 3000x4000 on a 1080x2340 screen gives 1.709 and 2.778, so the scale is
             // 1.709, giving about 1755x2340.
             if (request.jpegQuality != 100 && realPicWidth > screenWidth && realPicHeight > screenHeight) {
                 float scaleX1 = (float) realPicHeight / (float) screenHeight;
                 float scaleY1 = (float) realPicWidth / (float) screenWidth;
                 scaleX = scaleX1 > scaleY1 ? scaleY1 : scaleX1;
             }

             Matrix matrix = new Matrix();
             matrix.reset();

             // The front camera mirrors horizontally through the negative x scale. Any facing other
             // than back or front saves the picture unturned and unscaled.
             if (request.view.cameraView.getFacing() == CameraConstants.FACING_BACK) {
                 // Rotates about the centre, then scales. createBitmap sizes the new bitmap to the
                 // transformed bounds, so a 90 turn swaps its width and height.
                 matrix.setRotate(deg, picture.getWidth() / 2, picture.getHeight() / 2);
                 matrix.postScale(1 / scaleX, 1 / scaleX);
                 picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, false);
             } else if (request.view.cameraView.getFacing() == CameraConstants.FACING_FRONT) {
                 matrix.setRotate(deg, picture.getWidth() / 2, picture.getHeight() / 2);
                 matrix.postScale(-1 / scaleX, 1 / scaleX);
                 picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, false);
             }

             String base64Str = null;

             if (request.needBase64) {
                 // Encodes the bytes as captured, not the turned or re-encoded picture.
                 base64Str = Base64.encodeToString(jpegData, Base64.DEFAULT);
             }

             // If insertImage returns null, Uri.parse throws, and the task ends in the catch,
             // which answers with success set to false.
             String url = MediaStore.Images.Media
                 .insertImage(request.context.getContentResolver(), picture, request.buildFileName(), "");
             // The scan broadcast on the inserted URI asks the media scanner to index the new
             // image.
             Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
             Uri uri = Uri.parse(url);
             intent.setData(uri);

             request.context.sendBroadcast(intent);

             JSONObject data = new JSONObject();

             // When the URI cannot be mapped to a file path, the reply carries only an empty
             // tempImagePath and no success field.
             String resolvePath = WindmillFavorAnimUtils.getFilePathFromUri(request.context, uri);
             String realPath = null;
             if (resolvePath == null) {
                 if (request.callback != null) {
                     data.put("tempImagePath", "");
                     request.callback.sendJSONResponse(data);
                 }
                 return;
             } else {
                 String tempUrl = AudioSrcResolver.toApFilePath(resolvePath, "image");
                 realPath = tempUrl;
             }
             data.put("success", true);
             // Width and height are those of the final turned and scaled bitmap. size is its
             // in-memory pixel byte count, not the JPEG file length.
             data.put("picWidth", picture.getWidth());
             data.put("picHeight", picture.getHeight());
             data.put("size", picture.getByteCount());
             data.put("tempImagePath", realPath);

             data.put("imageBase64", !TextUtils.isEmpty(base64Str) ? base64Str : photoFile);

             if (request.callback != null) {
                 request.callback.sendJSONResponse(data);
             }

             // Recycled only after the reply, since its dimensions and byte count are read above.
             picture.recycle();

         } catch (Throwable e) {
             RVLogger.e("EmbedUniversalCameraView", "onPictureTaken e:", e);
             if (request.callback != null) {
                 JSONObject error = new JSONObject();
                 error.put("success", false);
                 request.callback.sendJSONResponse(error);
             }
         }

     }
 }
