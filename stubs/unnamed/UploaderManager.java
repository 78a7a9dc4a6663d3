// Stand-in for the file-upload SDK's (ARUP) manager: an upload is kept on this machine (the app's
// files/uploads folder) and answered with its local file URL; the listener is called on the given
// handler's thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UploaderManager {
    private final File dir;
    private final Set<UploadTask> cancelled = new HashSet<UploadTask>();

    public UploaderManager(File dir) {
        this.dir = dir;
    }

    /** A null handler: the listener is called on the main thread. */
    public boolean upload(final UploadTask task, final UploadTaskListener listener, Handler handler) {
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                if (cancelled.remove(task)) {
                    listener.onCancel(task);
                    return;
                }
                listener.onWait(task);
                File source = task.getFile();
                if (source == null || !source.isFile()) {
                    listener.onFailure(task, new UploadTaskError("300", "FILE_NOT_FOUND", "no file " + source));
                    return;
                }
                try {
                    dir.mkdirs();
                    File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
                    InputStream in = new FileInputStream(source);
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    listener.onProgress(task, 100);
                    String url = target.toURI().toString();
                    Map<String, String> result = new HashMap<String, String>();
                    result.put("url", url);
                    listener.onSuccess(task, new UploadTaskResult(url, "{}", result));
                } catch (Exception e) {
                    listener.onFailure(task, new UploadTaskError("200", "IO_ERROR", String.valueOf(e.getMessage())));
                }
            }
        });
        return true;
    }

    public boolean cancel(UploadTask task) {
        cancelled.add(task);
        return true;
    }
}
