/*
 * Shows the camera preview in a TextureView inflated into a container layout and keeps a transform
 * matrix on it that matches the display rotation. SurfaceTextureListenerImpl drives it: surface
 * availability and size changes call setSize and then updateTransform. The listener's surfaceReady
 * flag, together with a non-null SurfaceTexture, decides isReady. updateTransform also sizes and
 * centers the backend layout inside the container from the display size, and runs again whenever
 * rotation or display size changes.
 */
package com.alibaba.triver.embed.camera.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.embed.camera.ResIds;
import com.alibaba.triver.embed.camera.base.PreviewImpl;

@TargetApi(14)
class TextureViewPreview extends PreviewImpl {

    private static final String TAG = "TextureViewPreview";

    private final TextureView textureView;

    private final RelativeLayout backendLayout;

    private final View containerView;

    /**
     * Display orientation in degrees from the last setDisplayOrientation call; updateTransform
     * reads it.
     */
    private int rotation;

    @Override
    public Object getSurfaceObject() {
        return getSurfaceTexture();
    }

    TextureViewPreview(Context context, ViewGroup parent) {
        // With a non-null parent the layout is attached to it, and the three views are looked up
        // from the returned view.
        final View view = View.inflate(context, ResIds.LayoutIds.triver_texture_view, parent);
        textureView = view.findViewById(ResIds.ViewIds.texture_view);
        backendLayout = view.findViewById(ResIds.ViewIds.backend);
        containerView = view.findViewById(ResIds.ViewIds.total);
        textureView.setSurfaceTextureListener(new SurfaceTextureListenerImpl(this));
    }

    @TargetApi(15)
    @Override
    public void onDisplaySizeChanged(int width, int height) {
        // Makes frames written into the texture, such as camera output, use this buffer size
        // rather than the view size.
        textureView.getSurfaceTexture().setDefaultBufferSize(width, height);
    }

    @Override
    public Surface getSurface() {
        return new Surface(textureView.getSurfaceTexture());
    }

    public SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public Class getOutputClass() {
        return SurfaceTexture.class;
    }

    @Override
    public void setDisplayOrientation(int displayOrientation) {
        rotation = displayOrientation;
        updateTransform();
    }

    @Override
    public boolean isReady() {
        // Both checks are needed: getSurfaceTexture is null until the texture is available, and
        // the listener clears surfaceReady on destruction.
        return textureView.getSurfaceTexture() != null && surfaceReady;
    }

    boolean surfaceReady = false;

    void updateTransform() {
        Matrix matrix = new Matrix();
        try {
            // Only a remainder of exactly 90 takes this branch, so 90 and 270 do; 0 and -90 leave
            // the identity matrix.
            if (rotation % 180 == 90) {
                float width = getWidth();
                float height = getHeight();

                // Corners in the order top-left, top-right, bottom-left, bottom-right;
                // setPolyToPoly maps each one to the matching dst point, turning the frame a
                // quarter turn inside the same width-by-height box.
                float[] src = {0, 0, width, 0, 0, height, width, height};

                float[] dst = null;
                if (rotation == 90) {
                    dst = new float[]{0, height, 0, 0, width, height, width, 0}; // Right 90
                } else {
                    dst = new float[]{width, 0, width, height, 0, 0, 0, height}; // Left 90
                }
                matrix.setPolyToPoly(src, 0, dst, 0, 4);
            } else if (rotation == 180) {
                matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
            }

            int containerViewWidth = containerView.getWidth();
            int containerViewHeight = containerView.getHeight();
            RVLogger.d(TAG,
                       "Frame size: " + getDisplayHeight() + " " + getDisplayWidth() + " " +
                       containerViewHeight + " " + containerViewWidth);
            // The backend is laid out only after the display size and the container are both known
            // and nonzero; otherwise only the rotation matrix is applied.
            if (getDisplayWidth() > 0 && getDisplayHeight() > 0 && containerViewHeight > 0 &&
                containerViewWidth > 0) {
                // Set the width of the backend layout
                FrameLayout.LayoutParams params;
                // The display size is smaller than that of the container
                if (getDisplayWidth() < containerViewWidth &&
                    getDisplayHeight() < containerViewHeight) {
                    float widthScale = containerViewWidth / (float)getDisplayWidth();
                    float heightScale = containerViewHeight / (float)getDisplayHeight();
                    // Both branches give the smaller of the two ratios, so the scaled display fits
                    // inside the container. Example: a 640x480 display in a 1280x1080 container
                    // gives ratios 2 and 2.25, so scale is 2 and the backend is 1279 by 959.
                    float scale =
                        widthScale > heightScale ? heightScale : containerViewWidth /
                            (float)getDisplayWidth();

                    // Each side is shrunk by one pixel
                    params =
                        new FrameLayout.LayoutParams(
                            (int)(getDisplayWidth() * scale) - 1,
                            (int)(getDisplayHeight() * scale) - 1);
                } else {
                    params =
                        new FrameLayout.LayoutParams(getDisplayWidth(), getDisplayHeight());
                }
                // Continuing the example, the top margin is (1080 - 959) / 2 = 60 and the left
                // margin is (1280 - 1279) / 2 = 0; a side where the display is not smaller gets no
                // margin.
                int leftPadding = 0;
                int topPadding = 0;
                // Determine placement location
                if (containerViewHeight > params.height) {
                    // Center to display
                    topPadding = (containerViewHeight - params.height) / 2;
                }
                if (containerViewWidth > params.width) {
                    // Center to display
                    leftPadding = (containerViewWidth - params.width) / 2;
                }
                params.setMargins(leftPadding, topPadding, 0, 0);
                backendLayout.setLayoutParams(params);
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "configureTransform exception:", e);
            // A failure while sizing the backend discards the partly built matrix and rebuilds the
            // rotation-only one, so setTransform below still runs.
            matrix = new Matrix();

            if (rotation % 180 == 90) {
                float width = getWidth();
                float height = getHeight();

                float[] src = {0, 0, width, 0, 0, height, width, height};

                float[] dst = null;
                if (rotation == 90) {
                    dst = new float[]{0, height, 0, 0, width, height, width, 0}; // Right 90
                } else {
                    dst = new float[]{width, 0, width, height, 0, 0, 0, height}; // Left 90
                }

                matrix.setPolyToPoly(src, 0, dst, 0, 4);
            } else if (rotation == 180) {
                matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
            }
        }
        textureView.setTransform(matrix);
    }

    @Override
    public void setDisplaySize(int displayWidth, int displayHeight) {
        super.setDisplaySize(displayWidth, displayHeight);
        // Runs again so the backend layout follows the new display size.
        updateTransform();
    }
}
