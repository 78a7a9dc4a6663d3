/*
 * Reads the system image store into bean lists. loadPhotoFolders gives one entry per album
 * (bucket), with its picture count and one of its pictures, sorted by the newest picture taken;
 * loadPhotos gives one album's pictures, newest first, leaving out any whose ID is already in the
 * caller's cache. Both clear the caller's list first and leave it empty when storage is not
 * mounted, the write permission is missing or the query fails. Only the MIME types supplied by
 * PhotoMimeTypeEnum are matched.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoBean;
import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoFolderBean;
import com.taobao.cun.bundle.foundation.media.enumeration.PhotoMimeTypeEnum;
import com.taobao.cun.util.CunLogger;

import java.util.List;

public final class SystemMediaPhotoLoader {
    public static transient volatile IpChange $ipChange;

    /**
     * 禁止对其实例化
     */
    private SystemMediaPhotoLoader() {

    }

    /**
     * 查询系统相册中的图片文件夹
     */
    public static void loadPhotoFolders(@NonNull List<SystemMediaPhotoFolderBean> outContainer, @NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Landroid/content/Context;)V", new Object[]{outContainer, context});
            return;
        }

        outContainer.clear();

        if (!StoragePermissionUtils.isExternalStorageMounted()) {
            return;
        }

        if (!StoragePermissionUtils.hasWriteStoragePermission(context)) {
            return;
        }

        /*
         * 1.uri
         */
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
            .appendQueryParameter("distinct", "true").build();

        /*
         * 2.projections
         *  BUCKET_ID: 文件夹ID
         *  BUCKET_DISPLAY_NAME: 文件夹名称
         *  _ID: 文件ID
         *  DATA: 文件存储路径
         *  folderCount: 文件夹内文件数量
         */
        String[] projections = new String[] {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, "count(_id) as folderCount"};

        /*
         * 3.selection & selectionArgs
         * 按mime_type过滤图片,并按文件夹分组
         */
        String selection = MediaStore.Images.Media.MIME_TYPE +
            " in (?, ?)) group by ("
            + MediaStore.Images.Media.BUCKET_ID;
        // The selection has two placeholders, so this array must hold exactly two values for the
        // query to bind.
        String[] selectionArgs = PhotoMimeTypeEnum.buildAcceptableImageQueryMIMETypeArrayByAll();

        /*
         * 4.sortOrder
         * 按文件夹内最新的拍摄时间倒序
         */
        String sortOrder = "max(" + MediaStore.Images.Media.DATE_TAKEN + ") desc";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projections, selection, selectionArgs,
                sortOrder);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }

        // A failed or rejected query has already been logged and leaves the list empty.
        if (cursor == null) {
            return;
        }

        if (cursor.getCount() > 0) {
            // getCount() > 0 guarantees a first row, so the do-while runs once per row; the column
            // indexes are looked up once, before the loop.
            cursor.moveToFirst();
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int firstPhotoIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int firstPhotoPathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int countIndex = cursor.getColumnIndex("folderCount");

            do {
                SystemMediaPhotoFolderBean.SystemMediaPhotoFolderBeanBuilder folderBuilder = new SystemMediaPhotoFolderBean.SystemMediaPhotoFolderBeanBuilder();
                folderBuilder.setFolderId(cursor.getString(idIndex));
                folderBuilder.setFolderName(cursor.getString(nameIndex));
                folderBuilder.setFirstPhotoID(cursor.getLong(firstPhotoIdIndex));
                folderBuilder.setFirstPhotoPath(cursor.getString(firstPhotoPathIndex));
                folderBuilder.setCount(cursor.getInt(countIndex));

                outContainer.add(folderBuilder.build());
            } while (cursor.moveToNext());
        }
        IoUtils.closeQuietly(cursor);
    }

    /**
     * 查询指定文件夹中的图片,跳过cachedPhotos中已有的图片
     */
    public static void loadPhotos(@NonNull List<SystemMediaPhotoBean> outContainer,
                                  @NonNull String folderId,
                                  @NonNull Context context,
                                  @Nullable LongSparseArray<SystemMediaPhotoBean> cachedPhotos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;Landroid/content/Context;Landroid/support/v4/util/LongSparseArray;)V", new Object[]{
                outContainer, folderId, context, cachedPhotos});
            return;
        }

        outContainer.clear();

        if (!StoragePermissionUtils.isExternalStorageMounted()) {
            return;
        }

        if (!StoragePermissionUtils.hasWriteStoragePermission(context)) {
            return;
        }

        String[] projection = new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        String selection = MediaStore.Images.Media.MIME_TYPE + " in (?, ?) and "
            + MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] mimeTypes = PhotoMimeTypeEnum.buildAcceptableImageQueryMIMETypeArrayByAll();
        String[] selectionArgs = new String[mimeTypes.length + 1];
        System.arraycopy(mimeTypes, 0, selectionArgs, 0, mimeTypes.length);
        // Example: with two MIME types the arguments are [type1, type2, folderId], matching the
        // two "?" in the in list and then the bucket "?", in that order.
        selectionArgs[mimeTypes.length] = folderId;
        String orderBy = MediaStore.Images.Media.DATE_TAKEN + " desc";
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, orderBy);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }

        if (cursor == null) {
            return;
        }

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            // Despite its name, indexForId points at the DATA column and supplies the image path.
            int indexForId = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int indexForType = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

            do {
                SystemMediaPhotoBean.SystemMediaPhotoBeanBuilder systemMediaPhotoBeanBuilder = new SystemMediaPhotoBean.SystemMediaPhotoBeanBuilder();
                systemMediaPhotoBeanBuilder.setImageID(cursor.getLong(idx));
                systemMediaPhotoBeanBuilder.setImagePath(cursor.getString(indexForId));
                systemMediaPhotoBeanBuilder.setMimeType(cursor.getString(indexForType));

                SystemMediaPhotoBean bean = systemMediaPhotoBeanBuilder.build();

                // In a do-while, continue jumps to the moveToNext condition, so a cached picture
                // is skipped and the loop still advances; with IDs 5, 7, 9 and a cache holding 7,
                // the list gets 5 and 9, and a null cache keeps every row.
                if (cachedPhotos != null && cachedPhotos.indexOfKey(bean.getImageID()) >= 0) {
                    continue;
                }
                outContainer.add(bean);
            } while (cursor.moveToNext());
        }
        IoUtils.closeQuietly(cursor);
    }
}
