/*
 * Writes a Bitmap to a PNG file as the source of an RxJava Observable. On success it emits the
 * saved file path and completes; on failure it emits an error with the message "save bitmap
 * error". Nothing runs until an observer subscribes, and the file work happens on whatever thread
 * subscribe is called on.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图保存
 *
 */
public class BitmapSaver implements ObservableOnSubscribe<String> {
	
	public final CunWeexImageUtil util;
	public final String directory;
	public final Context context;
	public final Bitmap bitmap;
	public final boolean notifyGallery;

	public BitmapSaver(CunWeexImageUtil util, String directory, Context context, Bitmap bitmap, boolean notifyGallery) {
		this.util = util;
		this.directory = directory;
		this.context = context;
		this.bitmap = bitmap;
		this.notifyGallery = notifyGallery;
	}
	
	@Override
	public void subscribe(ObservableEmitter<String> e) throws Exception {
		File f;
        // With no directory, the file goes into the app cache directory under one fixed name, so
        // each such save replaces the previous one.
        if (TextUtils.isEmpty(directory)) {
            f = new File(context.getCacheDir().getPath(), "tempBitmap.png");
        } else {
            final File dirFile = new File(directory);
            // Creates missing parent directories so that createNewFile below can succeed; if it
            // still cannot, that shows up as the IOException branch.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The name is the current time in milliseconds, e.g. 123456789.png. Two saves to the
            // same directory in the same millisecond get the same name, and the later save deletes
            // the earlier file on the next step.
            f = new File(directory,System.currentTimeMillis() + ".png");
        }
        // Deleting first lets createNewFile return true even when a name is reused, as it always
        // is for the fixed cache file.
        if (f.exists())
            f.delete();
        FileOutputStream fOut = null;
        try {
            // If createNewFile returns false, the same error as a failed write is emitted.
            if (f.createNewFile()) {
                fOut = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                if (notifyGallery) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getPath())));
                }
                e.onNext(f.getPath());
                e.onComplete();
            } else {
                e.onError(new Throwable("save bitmap error"));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            e.onError(new Throwable("save bitmap error"));
            e.onComplete();
        } finally {
            // fOut stays null when createNewFile returned false or threw, so in those cases there
            // is nothing to flush or close.
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
	}

}
