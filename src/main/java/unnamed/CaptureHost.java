/*
 * Declares what a capture screen must provide: its Fragment, a viewfinder callback and a
 * CameraManager to hold, torch switching, preview frames, key presses and a release step. The
 * nested callback lets the host start or stop preview, ask whether scanning is on and read a
 * framing rect that may be null.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.taobao.taobao.scan.camera.CameraManager;

public interface CaptureHost {
    interface ViewfinderCallback {
        /**
         * 启动预览
         */
        void onStartPreview();

        /**
         * 停止预览
         */
        void onStopPreview();

        /**
         * 是否启用扫描
         *
         * @return true, 启用
         */
        boolean isScanEnabled();

        /**
         * 扫描框大小
         *
         * @return 扫描框大小
         */
        @Nullable
        Rect getFramingRect();
    }

    Fragment getFragment();

    void setViewfinderCallback(ViewfinderCallback zbarViewfinderView);

    void setCameraManager(CameraManager cameraManager);

    void setTorchEnabled(boolean enabled);

    void onPreviewFrame(byte[] data, Camera camera);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void release();
}
