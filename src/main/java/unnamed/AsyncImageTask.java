package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Image;

/**
 * Makes one picked image ready off the main thread, as CompressManager does: the Image of its file, or
 * of its compressed copy unless the original-image choice is on.
 */
public class AsyncImageTask extends AsyncTask<MediaImage, Void, Object> {
    private final Context context;
    private final boolean original;

    public AsyncImageTask(Context context) {
        // The application context is kept so the task holds no Activity while it runs.
        this.context = context.getApplicationContext();
        // Read once, when the task is built, so a later change of the choice does not affect this
        // task.
        this.original = PissarroManager.getInstance().isAdaptiveActive();
    }

    @Override
    protected Object doInBackground(MediaImage... images) {
        // Only the first image is used; others are ignored, and an empty call fails here.
        String path = images[0].getPath();
        return new Image(original ? path : CompressManager.compress(context, path));
    }
}
