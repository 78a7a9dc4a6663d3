// Stand-in for the live video SDK's play controller (obfuscated name dxp): its play-progress and
// screen-mode callbacks; it shows no controls on this machine.
package unnamed;

import android.content.Context;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

public class dxp {

    public interface a {
        void onPlayProgress(int curPosition);
    }

    public interface c {
        boolean toFullScreen();

        boolean toNormalScreen();
    }

    final TaoLiveVideoView videoView;
    a progressListener;
    c screenListener;
    boolean shown;

    public dxp(Context context, TaoLiveVideoView videoView) {
        this.videoView = videoView;
    }

    /** Sets the controller up. */
    public void a() {
    }

    public void a(a listener) {
        progressListener = listener;
    }

    public void a(c listener) {
        screenListener = listener;
    }

    /** Shows the controls. */
    public void e() {
        shown = true;
    }

    /** Starts following the progress. */
    public void f() {
    }

    /** Hides the controls. */
    public void g() {
        shown = false;
    }
}
