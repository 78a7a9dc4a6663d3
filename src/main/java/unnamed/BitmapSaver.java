/*
 * Offers overloads that each build a BitmapSaveTask and wrap it in an Observable that emits the
 * saved file's path. The shorter forms fill in a null path, which selects the cache file, or false
 * for media scanning, and then call the four-argument form. Nothing is written until the returned
 * Observable is subscribed to, and each subscription runs the save again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.RxTransformers;

import io.reactivex.Observable;

public class BitmapSaver {
    /**
     * When it holds an IpChange, each overload forwards its boxed arguments to ipc$dispatch and
     * returns that Observable in place of its own.
     */
    public static transient volatile IpChange $ipChange;

    public static Observable<String> saveBitmap(Context context, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;)Lio/reactivex/v;", new Object[]{context, bitmap});
        }
        return saveBitmap(context, bitmap, null, false);
    }

    public static Observable<String> saveBitmap(Context context, Bitmap bitmap, String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;)Lio/reactivex/v;", new Object[]{context, bitmap, filePath});
        }
        return saveBitmap(context, bitmap, filePath, false);
    }

    public static Observable<String> saveBitmap(Context context, Bitmap bitmap, boolean scanMedia) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Z)Lio/reactivex/v;", new Object[]{context, bitmap, new Boolean(scanMedia)});
        }
        // A null path here means the scan request concerns the fixed cache file rather than a file
        // in a chosen directory.
        return saveBitmap(context, bitmap, null, scanMedia);
    }

    public static Observable<String> saveBitmap(Context context, Bitmap bitmap, String filePath, boolean scanMedia) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;Z)Lio/reactivex/v;", new Object[]{context, bitmap, filePath, new Boolean(scanMedia)});
        }
        // Emits the saved file path once; the work runs on the io scheduler and the path is
        // delivered on the main thread.
        return Observable.create(new BitmapSaveTask(filePath, context, bitmap, scanMedia))
                .compose(RxTransformers.<String>ioToMainTransformer());
    }
}
