/*
 * Runs on the main thread to put the diagnostic float ball over the Activity whose checks failed.
 * It inflates the float ball layout at the top of the Activity's decor view, with a click listener
 * that opens the analyzer. It then gives the ball an animated background and schedules the
 * animation to start. The results list is kept here so the click listener can pass it on.
 */
package com.alibaba.triver.tools.extension;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.tools.FloatingViewHelper;
import com.alibaba.triver.tools.ResourceIds;

import java.util.ArrayList;

class FloatBallRunnable implements Runnable {
    final DetectorRunnable detectorRunnable;
    final ArrayList results;

    FloatBallRunnable(DetectorRunnable detectorRunnable, ArrayList results) {
        this.detectorRunnable = detectorRunnable;
        this.results = results;
    }

    @Override
    public void run() {
        try {
            FloatingViewHelper.addFloatingViewAtTop(RVProxy.get(RVEnvironmentService.class).getApplicationContext(),
                    ResourceIds.LayoutRes2.triver_env_floatball,
                    (ViewGroup) ((Activity) FloatBallRunnable.this.detectorRunnable.context).getWindow().getDecorView(), new FloatBallClickListener(FloatBallRunnable.this));
            // Looks the ball up in the same decor view it was just added to, so this works only
            // after addFloatingViewAtTop has inserted the layout.
            ImageView floatImage = (ImageView) ((ViewGroup) ((Activity) FloatBallRunnable.this.detectorRunnable.context).getWindow().getDecorView()).findViewById(ResourceIds.Ids.env_floatball);
            floatImage.setBackgroundResource(ResourceIds.DrawableRes2.triver_float_ball_anim);
            AnimationDrawable animation = (AnimationDrawable) floatImage.getBackground();
            // Start is posted 1000 ms later through AnimationStartRunnable rather than called here
            // directly.
            ExecutorUtils.runOnMain(new AnimationStartRunnable(FloatBallRunnable.this, animation), 1000L);
        } catch (Throwable t) {
            RVLogger.w("TRiverToolsExtension", Log.getStackTraceString(t));
        }
    }
}
