// Stand-in for the MTOP upload SDK's manager: an upload is kept on this machine (the app's
// files/uploads folder) and answered with its local file URL.
package mtopsdk.mtop.upload;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadMgr {
    private static final FileUploadMgr INSTANCE = new FileUploadMgr();

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    public boolean addTask(UploadFileInfo info, FileUploadBaseListener listener) {
        listener.onStart();
        try {
            InputStream in;
            String name;
            if (info.getFilePath() != null) {
                in = new FileInputStream(info.getFilePath());
                name = new File(info.getFilePath()).getName();
            } else if (info.getFileStreamInfo() != null && info.getFileStreamInfo().getInputStream() != null) {
                in = info.getFileStreamInfo().getInputStream();
                name = info.getFileStreamInfo().getFileName();
            } else {
                listener.onError("FILE", "FILE_NOT_FOUND", "no file to upload");
                return false;
            }
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            File dir = new File(app.getFilesDir(), "uploads");
            dir.mkdirs();
            File target = new File(dir, System.currentTimeMillis() + "_" + name);
            FileOutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            listener.onProgress(100);
            listener.onFinish(info, target.toURI().toString());
            return true;
        } catch (Exception e) {
            listener.onError("FILE", "UPLOAD_FAILED", String.valueOf(e.getMessage()));
            return false;
        }
    }
}
