// Stand-in for the image-search SDK's object detector over the scan preview: the detection engine
// is outside, so this one has no view and finds nothing in the frames it is given.
package com.etao.feimagesearch.intelli;

import android.content.Context;
import android.view.View;

public class IntelliDetectManger {
    public interface IntelliDetectCallback {
        void onPrepared();

        boolean onPreResult();

        void onDetectAppear();

        void onDetectDisappear();
    }

    private final IntelliDetectCallback callback;

    private IntelliDetectManger(IntelliDetectCallback callback) {
        this.callback = callback;
    }

    public static IntelliDetectManger createForSys(Context context, IntelliDetectCallback callback) {
        return new IntelliDetectManger(callback);
    }

    public View getRootView() {
        return null;
    }

    public void setOutputSize(int width, int height) {
    }

    public void detectFrame(byte[] data, boolean front, int width, int height) {
    }

    public void onDestroy() {
    }
}
