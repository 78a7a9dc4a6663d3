/*
 * Launches the camera or a multi-select photo picker for an activity result, and turns a picked
 * image's URI back into a file-system path. takePhoto checks the camera permission and then the
 * storage-write permission, shows a toast for whichever is missing, and only then starts the
 * capture. getImagePath picks a branch by platform level. Both branches end in queryDataColumn,
 * which reads the MediaStore DATA column of the first matching row.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.media.R;
import com.taobao.cun.bundle.foundation.media.ui.MultiSelectPhotoFolderActivity;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.DialogToastUtils;

public final class MediaPickerUtils {
    private MediaPickerUtils() {}

    /**
     * 拍照方法
     * @param activity activity
     * @param outputFileUri 拍照输出的文件uri
     * @param requestCode onActivityResult 的result code
     */
    public static void takePhoto(@NonNull Activity activity
        , @NonNull Uri outputFileUri, int requestCode) {
        /**
         * 检查相机权限
         */
        boolean hasCameraPermission = (activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        /**
         * SD卡写权限
         */
        if (hasCameraPermission) {
            // Storage is checked only after the camera permission is granted, and each failure has
            // its own toast, so the user learns which permission is missing.
            boolean hasStoragePermission = StoragePermissionUtils.hasWriteStoragePermission(activity);
            if (hasStoragePermission) {
                try {
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app is asked to write the full image to outputFileUri, and the
                    // caller gets the outcome in onActivityResult under requestCode.
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    activity.startActivityForResult(takePhotoIntent, requestCode);
                } catch (Exception e) {
                    // Reached when starting the capture intent throws, for example when no
                    // installed activity handles it.
                    DialogToastUtils.showShortToastRes(activity, R.string.cun_media_no_take_photo_app);
                    CunLogger.logStackTrace(e);
                }
            } else {
                DialogToastUtils.showShortToastRes(activity, R.string.cun_media_no_storage_permission);
            }
        } else {
            DialogToastUtils.showShortToastRes(activity, R.string.cun_media_no_camera_permission);
        }
    }

    /**
     * 从onActivityResult的返回值获取图片的文件路径
     * @param context context
     * @param data onActivityResult的返回值
     * @return 文件路径
     */
    public static String getImagePath(Context context, Intent data) {
        // Document URIs from DocumentsContract exist from KitKat on, so only that branch resolves
        // them, while older versions query the returned URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getImagePathKitKat(context, data);
        } else {
            return getImagePathLegacy(context, data);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getImagePathKitKat(Context context, Intent data) {
        String path = null;
        Uri uri = data.getData();

        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Media document ids take the form "image:42", and the part after the colon is the _ID
            // of a row in the external images table.
            if("com.android.providers.media.documents".equals(uri.getAuthority())){
                String id = "" + docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                path = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, new String[]{id});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A "raw:" downloads id carries the file path after its four-character prefix, so
                // no query is needed.
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else if (docId.startsWith("msf:")) {
                    // An "msf:" id holds, after its prefix, the _ID of a row in the external Files
                    // table.
                    String selection = MediaStore.Files.FileColumns._ID + "=?";
                    path = queryDataColumn(context, MediaStore.Files.getContentUri("external"), selection, new String[]{docId.substring(4)});
                } else {
                    // Any other downloads id is parsed as a number and appended to the public
                    // downloads URI before the query.
                    Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = queryDataColumn(context, contentUri, null, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content URI that is not a document is queried as it is, and a file URI below gives
            // its path directly. Document URIs from any other authority, and any other scheme,
            // leave the result null.
            path = queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null,
            selection, selectionArgs,
            null);
            // Only the first row is read. A missing DATA column makes getColumnIndexOrThrow throw,
            // which the catch turns into a null result.
            if (cursor != null &&cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception ex) {
             // ignore
        } finally {
            // The cursor is closed whether the query succeeded, returned nothing or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    private static String getImagePathLegacy(Context context, Intent data) {
        Uri uri = data.getData();
        // Before KitKat the picker result is treated as a plain content URI and queried with no
        // selection.
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * 打开照片选择界面
     * @param activity activity
     * @param requestCode onActivityResult的result code
     * @param maxSelectCount 最大可选数量
     */
    public static void openPhotoFolder(@NonNull Activity activity, int requestCode, int maxSelectCount) {
        // The selection limit goes into the activity's intent, and the chosen photos come back in
        // onActivityResult under requestCode.
        activity.startActivityForResult(MultiSelectPhotoFolderActivity.createIntent(activity, maxSelectCount), requestCode);
    }
}
