/*
 * The task is built from a frame and its size, optionally given a preview area and decode
 * switches, then executed once. doInBackground works out the crop and decodes on a worker thread,
 * and onPostExecute hands the result to the listener on the main thread.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;

import com.alibaba.android.lottery.SimpleMaDecoder;
import com.alibaba.android.lottery.SimpleResult;

/**
 * Reads the lottery codes (Data Matrix, PDF417, ITF) of one preview frame off the main thread; its
 * listener hears the result (null when there is none). The frame is cut to the viewfinder's square
 * in its middle when the preview area and viewfinder are known.
 */
public class LotteryDecodeTask extends AsyncTask<Void, Void, SimpleResult> {
    private final LotteryResultListener listener;
    private final byte[] data;
    private final int width;
    private final int height;
    private Rect previewRect;
    private int viewfinderWidth;
    /**
     * By default only Data Matrix is asked for; ITF and the two-code read stay off until set.
     */
    private boolean dm = true;
    private boolean itf;
    private boolean twoCodes;

    public LotteryDecodeTask(LotteryResultListener listener, byte[] data, int width, int height, int format) {
        this.listener = listener;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public LotteryDecodeTask(LotteryResultListener listener, byte[] data, Camera camera) {
        // The size comes from the camera's current preview parameters, so they must match the
        // frame held in data.
        this(listener, data, camera.getParameters().getPreviewSize().width,
                camera.getParameters().getPreviewSize().height, camera.getParameters().getPreviewFormat());
    }

    public void setPreviewRect(Rect previewRect, int viewfinderWidth) {
        this.previewRect = previewRect;
        this.viewfinderWidth = viewfinderWidth;
    }

    public void setCropRect(Rect cropRect, int viewfinderWidth) {
        setPreviewRect(cropRect, viewfinderWidth);
    }

    public void setDecodeTypes(boolean dm, boolean itf) {
        this.dm = dm;
        this.itf = itf;
    }

    public void setDecodeOptions(boolean dm, boolean itf) {
        setDecodeTypes(dm, itf);
    }

    public void setDmDouble(boolean twoCodes) {
        this.twoCodes = twoCodes;
    }

    public void setDoubleDecode(boolean twoCodes) {
        setDmDouble(twoCodes);
    }

    @Override
    protected SimpleResult doInBackground(Void... params) {
        Rect crop = null;
        if (previewRect != null && previewRect.height() > 0 && viewfinderWidth > 0) {
            // The viewfinder width is scaled from preview-area pixels to frame pixels by the
            // height ratio, then capped by the frame's shorter side. For example, a 1280x720
            // frame, a 1080-high preview area and a 600 viewfinder give 600*720/1080 = 400.
            int side = Math.min(Math.min(width, height), viewfinderWidth * height / previewRect.height());
            // Centres the square in the frame; with the numbers above that is left 440, top 160,
            // right 840, bottom 560.
            crop = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        }
        return SimpleMaDecoder.decode(data, width, height, crop, dm, itf, twoCodes);
    }

    @Override
    protected void onPostExecute(SimpleResult result) {
        listener.handleResult(result);
    }
}
