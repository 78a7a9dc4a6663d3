/*
 * Turns MediaStore image-table change callbacks into screenshot events for registered listeners.
 * Two content observers, one per image URI, exist from construction but are registered only while
 * the listener list is non-empty. Every change runs checkScreenshot, which reads the newest image
 * row and keeps it only if its path contains a screenshot keyword and its capture time is within
 * 10 seconds of now. notifyListeners then drops events that come within 2 seconds of the previous
 * one, using lastTriggerTime.
 */
package com.taobao.cun.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import unnamed.RuntimeConfig;

/**
 * ScreenshotObserver的目的是监听截屏的发生，当截屏发生时取得截图的路径，路径可用于其他比如上传的操作
 * 
 * <pre>
 * 调用addListener方法
 *    -> 每当listeners size为0时注册监听
 * 调用removeListener方法
 *    -> 每当listeners size为0时删除监听
 * 回调：onChange(boolean selfChange, Uri uri)
 *    -> 每次回调检查截屏，只在最近10秒发生的截屏才算有效截屏
 * 
 * 调用者必须自行在合适的地方removeListener监听
 * </pre>
 */
public class ScreenshotObserver {
    private static final String TAG = "ae";
    /**
     * 最近发生截屏的毫秒值距离
     */
    private static final long RECENT_WINDOW_MS = 10000;

    /**
     * Appending "limit 1" to the descending DATE_ADDED order makes the query return only the
     * newest image row.
     */
    private static final String SORT_ORDER = MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1";
    /**
     * A value of -1 means nothing has been sent since the first listener was added; otherwise it
     * holds the wall-clock ms of the last notification.
     */
    private long lastTriggerTime = -1;

    private Context context;
    private final List<ScreenshotListener> listeners = new ArrayList<ScreenshotListener>();
    /**
     * Kept as a field so the finally block in checkScreenshot can close it; each check overwrites
     * it.
     */
    private Cursor cursor = null;
    /**
     * These are matched as substrings of the lowercased file path, so directory names count as
     * well as file names.
     */
    private final static String[] SCREENSHOT_KEYWORDS = new String[]{"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"};
    /**
     * These are the columns checkScreenshot reads: file name, file path and capture time in ms.
     */
    private final static String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN
    };

    /**
     * Separate instances let each URI registration be undone on its own; both call
     * checkScreenshot.
     */
    private final ContentObserver internalObserver ;
    private final ContentObserver externalObserver ;

    public ScreenshotObserver(@NonNull Context context) {
        // A null argument falls back to RuntimeConfig.getApplication(), despite the annotation.
        if (context == null){
            this.context = RuntimeConfig.getApplication();
        }else{
            this.context = context;
        }
        // Change callbacks are posted to the main looper, so the query and the listener calls run
        // on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        internalObserver = new MediaObserver(handler);
        externalObserver = new MediaObserver(handler);
    }


    public Context getContext() {
        return context;
    }

    /**
     * listener使用方法
     * 
     * <pre>
     * 直接实现interface
     * new ScreenshotObserver(getContext()).addListener(new ScreenshotListener() {
     *         &#064;Override
     *         public void onScreenshot(&#064;NonNull String displayName, &#064;NonNull String path,
     *             long dateTaken) {
     *             
     *         }
     * });
     * </pre>
     */
    public void addListener(@Nullable final ScreenshotListener listener) {
        // Null and already-added listeners are ignored, so each listener is called at most once
        // per event.
        if(listener != null && !listeners.contains(listener) ){
            listeners.add(listener);
            // Registering only when the list goes from 0 to 1 avoids double registration;
            // resetting lastTriggerTime lets the first screenshot after re-registration notify at
            // once.
            if(listeners.size() == 1){
                lastTriggerTime = -1;
                // Register a ContentObserver to listen to the changes in media database.
                final ContentResolver contentResolver =  context.getContentResolver();
                // Passing true for notifyForDescendants means changes to single image URIs under
                // the table also reach onChange.
                contentResolver.registerContentObserver(
                                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                                true, internalObserver);
                contentResolver.registerContentObserver(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                true, externalObserver);
            }
        }
    }

    /**
     * 注销监听
     * 
     * @param listener
     */
    public void removeListener(@Nullable ScreenshotListener listener){
        if(listener != null && listeners.contains(listener)){
            listeners.remove(listener);
            // Unregistering only when the last listener leaves keeps the others receiving events.
            if(listeners.size() == 0){
                // Unregister a ContentObserver to listen to the changes in media database.
                final ContentResolver contentResolver =  context.getContentResolver();
                contentResolver.unregisterContentObserver(internalObserver);
                contentResolver.unregisterContentObserver(externalObserver);
            }
        }
    }
    
    public void clearListeners(){
        // With an empty list the observers are not registered, so there is nothing to undo.
        if(listeners.size() == 0){
            return;
        }
        listeners.clear();
        // Unregister a ContentObserver to listen to the changes in media database.
        final ContentResolver contentResolver = context.getContentResolver();
        contentResolver.unregisterContentObserver(internalObserver);
        contentResolver.unregisterContentObserver(externalObserver);
    }

    private void checkScreenshot(Uri uri) {
        try {
            // The uri comes straight from onChange and may name a table or one row; SORT_ORDER
            // trims the result to the newest row.
            cursor = context.getContentResolver().query(
                    uri, PROJECTION, null, null, SORT_ORDER);

            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                CunLogger.debug(TAG,displayName + "--"+data +"--"+dateTaken);
                if (isScreenshot(displayName, data, dateTaken)) {
                    notifyListeners(displayName, data, dateTaken);
                }
            }
        } catch (Exception e) {
            // Any exception from the query or the column reads is logged and dropped so the
            // observer callback does not throw.
            CunLogger.logStackTrace(e);
        }finally{
            // The cursor is closed whether the row matched, was rejected, or the query threw.
            closeAll(cursor);
        }
    }

    private static void closeAll(Closeable... closeables) {
        // Null or empty varargs do nothing; each close failure is logged so the remaining ones
        // still close.
        if (closeables == null || closeables.length == 0) {
            return;
        }
        for(Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    CunLogger.logStackTrace(e);
                }
            }
        }
    }

    private static boolean isScreenshot(@Nullable String displayName, @Nullable String data, long dateTaken) {

        // Rows without a name or path cannot be handed to listeners, whose parameters are
        // @NonNull.
        if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(data)) {
            return false;
        }
        // abs also rejects capture times more than 10 s ahead; e.g. now = 100000 and dateTaken =
        // 85000 gives 15000 > 10000, so it is rejected, while 92000 gives 8000 and passes.
        if (Math.abs(System.currentTimeMillis() - dateTaken) > RECENT_WINDOW_MS) {
            return false;
        }
        // Lowercasing makes the keyword match case-insensitive, e.g.
        // "/DCIM/Screenshots/Screenshot_1.png" contains "screenshot".
        data = data.toLowerCase();
        for (String keyword : SCREENSHOT_KEYWORDS) {
            if (data.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private void notifyListeners(@NonNull String displayName, @NonNull String path, long dateTaken) {
        // 距离上次通知不超过2秒时不再通知
        if (lastTriggerTime != -1 && (lastTriggerTime == -1
                || System.currentTimeMillis() - lastTriggerTime <= 2000)) {
            CunLogger.debug(TAG,"trigger too many times,path = " + path);
            return;
        }
        lastTriggerTime = System.currentTimeMillis();
        // Listeners are called in the order they were added.
        for (ScreenshotListener listener : listeners) {
            listener.onScreenshot(displayName, path, dateTaken);
        }
    }

    /**
     * Forwards change notifications from the content resolver to checkScreenshot on the enclosing
     * instance; the private constructor keeps instances inside ScreenshotObserver.
     */
    public class MediaObserver extends ContentObserver {
        
        private MediaObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri){
            // selfChange is ignored, so every change triggers one query of the newest row.
            checkScreenshot(uri);
        }
    }


    /**
     * The listener of screenshot event.
     */
    public interface ScreenshotListener {
        /**
         * @param displayName
         *            名字（带有后缀）
         * @param path
         *            路径
         * @param dateTaken
         *            截图时间
         */
        void onScreenshot(@NonNull String displayName, @NonNull String path, long dateTaken);
    }
}
