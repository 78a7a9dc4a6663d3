/*
 * Album picker screen that lists the device's mp4 videos in a grid and broadcasts the one chosen.
 * onCreate creates a copy-on-write list shared with the adapter, then starts a background thread
 * that queries MediaStore, builds a thumbnail and duration for each row and posts a grid refresh
 * to the UI thread after each row. A tap hands the path to broadcastVideoModel, which sends the
 * file's metadata with the launch seqId as a local broadcast and as an app-scoped broadcast.
 * onDestroy unregisters the receiver and recycles the thumbnails.
 */
package com.taobao.android.minivideo.album;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.taobao.android.minivideo.R;
import com.taobao.android.minivideo.video.VideoModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelectVideoActivity extends Activity {

    private final int fixedCode = 123;
    private ImageView closeView ;

    /**
     * Only rows whose MediaStore MIME_TYPE equals exactly this value are listed; videos in other
     * formats do not appear.
     */
    private static final String MIME_TYPE = "video/mp4";

    private static final int REQUEST_CODE = 34;

    VideoGridAdapter adapter;
    /**
     * The adapter holds this same list by reference, so rows added by loadVideos appear once
     * notifyDataSetChanged runs.
     */
    List<VideoInfo> videoInfos;

    Activity activity;
    private String seqId;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so both calls come before
        // super.onCreate and setContentView; requestWindowFeature throws once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_video);

        videoInfos = new CopyOnWriteArrayList<>();

        activity = this;
        // The launcher's sequence id is echoed under the same key in every broadcast; it is null
        // if the launching intent lacks the extra.
        seqId = getIntent().getStringExtra("VIDEO_SELECT_SEQ_ID");

        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new VideoGridAdapter(this, videoInfos);
        gridView.setAdapter(adapter);

        // Loading starts only after the adapter is attached, so the grid begins empty and fills as
        // rows arrive.
        new Thread(new LoadVideosTask(this)).start();


        // This receiver only logs; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        System.out.println("-------->收到了选择信息的广播");
                        Bundle bundle = intent.getExtras();
                        VideoInfo videoInfo = (VideoInfo) bundle.get("video_info");
                        System.out.println("----->" + videoInfo);
                    }
                },
                new IntentFilter("select_video_info"));

        gridView.setOnItemClickListener(new VideoItemClickListener(this));
        closeView = (ImageView) findViewById(R.id.tiv_close);
        closeView.setOnClickListener(new CloseClickListener(this));
    }


    /**
     * Runs on the worker thread. Rows come newest first by DATE_ADDED, and a null cursor leaves
     * the list empty.
     */
    public void loadVideos() {
        //query 参数：
        // uri ：你要查询的 table 名
        // projection ：要查询哪些列
        // selection ：查询条件。selectionArgs：同上面的参数配合着看
        // sortOrder ：按什么排序

        //用来获取视频内容的URI
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        //从外部存储读取视频内容
        Cursor cursor = getContentResolver().query(uri,
                new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.HEIGHT
                },
                MediaStore.Video.Media.MIME_TYPE + "=?",
                new String[]{MIME_TYPE},
                MediaStore.Video.Media.DATE_ADDED + " DESC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                String path = cursor.getString(index);
                // buildVideoInfo leaves path unset for a missing or zero-length file, so such rows
                // fail the path check below.
                VideoInfo videoInfo = buildVideoInfo(path);
                if (!TextUtils.isEmpty(videoInfo.path)) {
                    // The list is appended on the worker thread while the adapter reads it and
                    // onDestroy walks it on the UI thread, so it is a copy-on-write list.
                    videoInfos.add(videoInfo);
                }
                // The refresh is posted once per cursor row, skipped rows included, so the grid
                // fills in step by step rather than all at once.
                activity.runOnUiThread(new NotifyDataSetTask(this));
            }
            cursor.close();
        }
    }

    /**
     * Reads the duration metadata as a string of milliseconds and takes the sync frame closest to
     * time 0 as the thumbnail. Path, frame and duration are set together, so an info with a null
     * path also has no frame and no duration.
     */
    public VideoInfo buildVideoInfo(String path) {
        Bitmap frame = null;
        String duration = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        VideoInfo videoInfo = new VideoInfo();
        try {
            File file = new File(path);

            // Only existing files with at least one byte are opened; for any other file the info
            // stays empty.
            if(file.exists() && file.length() > 0){
                retriever.setDataSource(path);
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                //注意本例中只取一帧，这样获得的Bitmap没有经过二次缩小，可能比较大
                frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                videoInfo.path = path;
                videoInfo.frame = frame;
                videoInfo.duration = duration;
            }

        } catch (Exception e) {
            // A read error is printed and the method goes on, so it returns an info whose fields
            // may still be null.
            e.printStackTrace();
        } finally {
            try {
                // release runs on every path; if release throws, the return inside finally makes
                // the method return null instead of the info.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ignored) {
                return null;
            }
        }

        return videoInfo;
    }

    /**
     * Builds a VideoModel for the chosen file and sends it under the given action, first to
     * in-process LocalBroadcastManager receivers and then as a normal broadcast limited to this
     * package.
     */
    public void broadcastVideoModel(String action, String path) {
        Intent intent = new Intent(action);
        intent.putExtra("VIDEO_SELECT_SEQ_ID", seqId);
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(path);
        VideoModel videoModel = new VideoModel();
        videoModel.apFilePath = path;
        // The duration metadata is in milliseconds and integer division drops the fraction, so
        // 65500 ms becomes 65 seconds.
        videoModel.duration = Long.parseLong(
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        videoModel.height = Long.parseLong(
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        videoModel.width = Long.parseLong(
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        File file = new File(videoModel.apFilePath);
        // The size is counted in whole KiB, so a 2500000-byte file gives 2441.
        videoModel.size = file.length() / 1024;
        intent.putExtra("video_model", videoModel);
        try {
            metadataRetriever.release();
        } catch (java.io.IOException ignored) {
        }

        //本地广播
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);

        //系统广播
        Intent appIntent = new Intent(intent);
        // setPackage limits the copied intent to receivers in this app when it is sent through the
        // application context.
        appIntent.setPackage(this.getPackageName());
        this.getApplication().sendBroadcast(appIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the loop; each frame is recycled once, then set to
        // null so that later reads skip it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        for (VideoInfo info : videoInfos) {
            if (info != null && info.frame != null && !info.frame.isRecycled()) {
                info.frame.recycle();
                info.frame = null;
            }
        }
    }

}
