package com.taobao.cun.bundle.foundation.media.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.RuntimeConfig;

/**
 * Serves local photos to web pages as content://&lt;authority&gt;/photo/h5sting/filepath?path=FILE,
 * read only.
 */
public class MediaProvider extends ContentProvider {

    /**
     * Holds the package-derived authority only after initialize has run.
     */
    public static String authority = "";

    /**
     * The authority is the app's package name followed by ".media.provider" (as in the manifest).
     */
    public static void initialize() {
        authority = RuntimeConfig.getApplication().getPackageName() + ".media.provider";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        String path = uri.getQueryParameter("path");
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file;
        try {
            // The path is made canonical first, which resolves .. segments and symbolic links, so
            // the check below compares the real location. For example, <dataDir>/a/../b resolves
            // to <dataDir>/b and is refused.
            file = new File(path).getCanonicalFile();
            String dataDir = new File(getContext().getApplicationInfo().dataDir).getCanonicalPath();
            // The separator suffix makes the prefix test match whole directories only. The data
            // dir itself and anything under it are refused, while a sibling whose name merely
            // starts with the same text passes.
            if (file.getPath().equals(dataDir) || file.getPath().startsWith(dataDir + File.separator)) {
                throw new FileNotFoundException(uri.toString());
            }
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "image/*";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
