package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.taobao.taobao.scan.camera.CameraManager;

/**
 * A scan screen as its capture host sees it: the host hands it the camera and its tab bar and
 * passes it each preview frame, key press and focus change.
 */
public interface ScanFragmentContract {

    interface TabBarController {
        void hideTabBar();

        void showTabBar();

        boolean isTabBarShowing();

        Rect getTabBarRect();
    }

    Fragment getFragment();

    void setTabBarController(TabBarController controller);

    void setCameraManager(CameraManager manager);

    void onSelectedTabClick();

    /**
     * Same arguments as Camera.PreviewCallback.onPreviewFrame: the frame's bytes and the camera
     * that produced them.
     */
    void onPreviewFrame(byte[] data, Camera camera);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onWindowFocusChanged(boolean hasFocus);
}
