/*
 * Static Android helpers with no shared state: clipboard copy, connectivity checks, dotted version
 * comparison, scaling against a 750-unit design width, a filled circle bitmap, timestamp
 * formatting, package version lookup, image sharing, saving a bitmap to the gallery and timestamp
 * range checks. The methods stand alone and can be called in any order. getNetworkType relies on
 * the private isActiveNetworkMetered, and formatTime relies on the private isToday. Most failures
 * are caught and turned into a fallback value, such as true, 2, 0, null or an empty string,
 * instead of being thrown to the caller.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.net.ConnectivityManagerCompat;
import android.text.ClipboardManager;

import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {
    /**
     * Puts the text on the system clipboard as plain text through the android.text
     * ClipboardManager, replacing whatever it held before.
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * 判断当前是否联网
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception while querying connectivity makes the method return true; otherwise true
        // needs an active network that reports itself available.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * 获取当前的网络类型<br>
     * 0-None<br>
     * 1-metered wifi<br>
     * 2-wifi/ethernet<br>
     * 3-other<br>
     */
    public static int getNetworkType(final Context context) {

        // Checks in order: no service or no active network gives 0, ethernet gives 2, any type
        // other than wifi gives 3, and wifi gives 1 when metered and 2 otherwise.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo info;
        info = cm.getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }
        try {
            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return 2;
            }
            if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                return 3;
            } else {
                if (isActiveNetworkMetered(cm)) {
                    return 1;
                } else {
                    return 2;
                }
            }
        } catch (Throwable e) {
        }
        // Reached only when an exception escapes the type checks above; the fallback is code 2,
        // the same as unmetered wifi or ethernet.
        return 2;
    }

    /**
     * Jelly Bean and later ask ConnectivityManager directly, and older releases use the
     * support-library compat call. Any throwable counts as not metered, so getNetworkType then
     * reports wifi as 2.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static boolean isActiveNetworkMetered(ConnectivityManager cm) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return cm.isActiveNetworkMetered();
            } else {
                return ConnectivityManagerCompat.isActiveNetworkMetered(cm);
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * target版本号是否不高于当前版本号
     */
    public static boolean isVersionOlder(String target) {
        // A null or empty target is never treated as older.
        if (StringUtils.isEmpty(target)) {
            return false;
        }
        // Compares against the running app's version name from RuntimeConfig; equal strings count
        // as not higher.
        String cur = RuntimeConfig.getVersionName();
        if (cur.equals(target)) {
            return true;
        }
        String splitStr = "\\.";
        String[] curStr = cur.split(splitStr);
        String[] tarStr = target.split(splitStr);
        try {
            // Walks the current version's segments numerically, and the first differing segment
            // decides. Current 1.2.3 against target 1.2 returns true at the extra third segment.
            // Current 1.2 against target 1.2.1 ends the loop undecided and returns false. A
            // non-numeric segment throws NumberFormatException, which is caught and returns false.
            for (int i = 0; i < curStr.length; i++) {
                if (i < tarStr.length && tarStr[i] != null) {
                    int curInt = Integer.parseInt(curStr[i]);
                    int tarInt = Integer.parseInt(tarStr[i]);
                    if (tarInt < curInt) {
                        return true;
                    } else if (tarInt > curInt) {
                        return false;
                    }
                } else {
                    if (curStr[i] != null) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 比较版本号，相同返回0，v1较大返回1，v1较小返回-1，否则返回-2
     */
    public static int compareVersion(String v1, String v2) {
        // Both strings must be non-empty, otherwise the result is -2.
        if (!StringUtils.isEmpty(v1) && !StringUtils.isEmpty(v2)) {
            if (v1.equals(v2)) {
                return 0;
            } else {
                String splitStr = "\\.";
                String[] curStr = v1.split(splitStr);
                String[] tarStr = v2.split(splitStr);
                try {
                    // Uses the same segment walk as isVersionOlder, with v1 in place of the
                    // current version. 2.0 against 1.9 returns 1 at the first segment, and 1.2.1
                    // against 1.2 returns 1 at the extra segment. 1.2 against 1.2.1 finishes the
                    // loop undecided, and a non-numeric segment is caught; both reach -2.
                    for (int i = 0; i < curStr.length; i++) {
                        if (i < tarStr.length && tarStr[i] != null) {
                            int curInt = Integer.parseInt(curStr[i]);
                            int tarInt = Integer.parseInt(tarStr[i]);
                            if (tarInt < curInt) {
                                return 1;
                            } else if (tarInt > curInt) {
                                return -1;
                            }
                        } else {
                            if (curStr[i] != null) {
                                return 1;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return -2;
    }

    /**
     * 在各自的分辨率上显示与设计图宽度为750情况下相同的长度占比
     */
    public static int scaleWidth(Context context, int length) {
        // Converts a length on a 750-wide design to pixels at the same fraction of screen width.
        // For example, 375 on a screen 1080 pixels wide gives 540. The float result is truncated
        // toward zero.
        return (int) ((length / (750.0f)) * ScreenUtil.getScreenWidth(context));
    }

    /**
     * 在各自的分辨率上显示与设计图宽度为750情况下相同的长度占比
     */
    public static int scaleHeight(Context context, int length) {
        // Dividing by height*750/width and then multiplying by height cancels the height, so the
        // result is length*width/750, as in scaleWidth, up to float rounding before truncation.
        return (int) ((length / (ScreenUtil.getScreenHeight(context) * 750.0f / ScreenUtil.getScreenWidth(context))) * ScreenUtil.getScreenHeight(context));
    }

    public static Bitmap createCircleBitmap(int radius, int color) {
        // The bitmap is 2*radius square. A new ARGB_8888 bitmap starts fully transparent, so only
        // the circle drawn below shows.
        Bitmap output = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        paint.setColor(color);
        // A 360-degree sweep that uses the center fills the whole oval inscribed in the square,
        // which is a disk of the given radius.
        canvas.drawArc(rectF, 0, 360, true, paint);
        return output;
    }

    /**
     * Null, zero or negative times give an empty string.
     */
    public static String formatTime(Long time) {
        if (time == null || time <= 0) {
            return "";
        }
        Date date = new Date(time);
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ds = sdf.format(date);

        // The fixed pattern puts the time from index 11 and the date in the first 10 characters,
        // so today shows as HH:mm:ss and other days as yyyy-MM-dd.
        if (isToday(date)) {
            return ds.substring(11, ds.length());
        } else {
            return ds.substring(0, 10);
        }
    }

    /**
     * The same day means the same day-of-year and the same year, both taken in the default
     * calendar and time zone.
     */
    private static boolean isToday(Date d) {
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTime(d);
        return (today.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) && (today.get(Calendar.YEAR) == date.get(Calendar.YEAR));
    }

    /**
     * Returns 0 when no package with that name is installed.
     */
    public static int getVersionCode(Context context, String packN) {
        PackageManager manager = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = manager.getPackageInfo(packN, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns null when the package is not found.
     */
    public static String getVersionName(Context context, String packN) {
        PackageManager manager = context.getPackageManager();
        String versionName = null;
        try {
            versionName = manager.getPackageInfo(packN, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void shareImage(String path, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            File file = new File(path);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".media.FileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Any failure, such as an unknown authority or a bad path, is only logged.
            context.startActivity(Intent.createChooser(intent, "请选择"));
        } catch (Exception e) {
            CunLogger.error("CunException", "CunException", e);
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG into storageDir, registers it with MediaStore and
     * asks the media scanner to index it. Returns the absolute path, or null if the write or the
     * insert fails.
     */
    public static String saveBitmapToGallery(
            Bitmap bitmap, File storageDir, Context context) {
        CunLogger.debug("MediaStoreUtil", "saveBitmapToPath path: " + storageDir.getAbsolutePath());
        // mkdir creates only the last directory level; if a parent is missing, the write below
        // fails and the method returns null.
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        long dataTake = System.currentTimeMillis();
        // The name comes from a second clock read, so it can differ by a few milliseconds from the
        // taken time recorded above.
        String fileName = "tb_image_share_" + System.currentTimeMillis() + ".jpg";
        File file = new File(storageDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            CunLogger.debug("MediaStoreUtil", "saveBitmapToPath write to file failed: " + e.toString());
            return null;
        }
        // MediaStore takes DATE_TAKEN in milliseconds but DATE_ADDED and DATE_MODIFIED in seconds.
        long dateSeconds = dataTake / 1000;
        try {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.DATE_TAKEN, dataTake);
            values.put(MediaStore.Images.Media.DATE_ADDED, dateSeconds);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, dateSeconds);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // Width and height are fixed at 750 by 1334, whatever the bitmap's real size.
            values.put(MediaStore.Images.Media.WIDTH, 750);
            values.put(MediaStore.Images.Media.HEIGHT, 1334);
            values.put(MediaStore.Images.Media.SIZE, file.length());
            Uri url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            CunLogger.debug("Screenshot", "file.length=" + file.length() + "  uri=" + url);
        } catch (Exception e) {
            CunLogger.debug("MediaStoreUtil", "saveBitmapToPath to Mediastore failed: " + e.toString());
            return null;
        }
        String absolutePath = file.getAbsolutePath();
        CunLogger.debug("Screenshot", "saveBitmapToPath absolutePath=" + absolutePath);
        // The scan broadcast is sent only after both the file write and the MediaStore insert have
        // succeeded.
        context.sendBroadcast(
                new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + absolutePath)));
        return absolutePath;
    }

    /**
     * A bound of zero or less leaves that side open; with both sides open, every timestamp passes.
     * Set bounds are inclusive: start 100 with end 0 accepts 100 and 150 but rejects 99.
     */
    public static boolean isInRange(long mTimestamp, long mStartTimestamp, long mEndTimestamp) {
        if (mStartTimestamp <= 0 && mEndTimestamp <= 0)
            return true;
        if (mStartTimestamp > 0 && mEndTimestamp > 0) {
            if (mTimestamp < mStartTimestamp || mTimestamp > mEndTimestamp)
                return false;
            else return true;
        }
        if (mStartTimestamp <= 0 && mEndTimestamp > 0) {
            if (mTimestamp > mEndTimestamp)
                return false;
            else return true;
        }
        if (mStartTimestamp > 0 && mEndTimestamp <= 0) {
            if (mTimestamp < mStartTimestamp)
                return false;
            else return true;
        }
        return false;
    }
}
