// Stand-in for the file-upload SDK's (ARUP) manager: an upload is kept on this machine (the app's
// files/uploads folder) and answered with its local file URL and, in bizResult, its key there (ossObjectKey); the listener is called on the given
// handler's thread (each event through the SDK's CallbackRunnable).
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
        final Handler h = handler != null ? handler : new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled.remove(task)) {
                    CallbackRunnable.post(h, 1, task, listener, null);
                    return;
                }
                CallbackRunnable.post(h, 7, task, listener, null);
                File source = task.getFile();
                if (source == null || !source.isFile()) {
                    CallbackRunnable.post(h, 2, task, listener, new UploadTaskError("300", "FILE_NOT_FOUND", "no file " + source));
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
                    CallbackRunnable.post(h, 3, task, listener, 100);
                    String url = target.toURI().toString();
                    Map<String, String> result = new HashMap<String, String>();
                    result.put("url", url);
                    // the stored file's key in the upload folder, as the server's bizResult names it
                    String bizResult = "{\"ossObjectKey\":\"" + target.getName().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
                    CallbackRunnable.post(h, 0, task, listener, new UploadTaskResult(url, bizResult, result));
                } catch (Exception e) {
                    CallbackRunnable.post(h, 2, task, listener, new UploadTaskError("200", "IO_ERROR", String.valueOf(e.getMessage())));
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
