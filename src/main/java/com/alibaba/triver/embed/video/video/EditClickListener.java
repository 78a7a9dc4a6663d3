/*
 * Click handler that submits a CropVideoTask to the activity's executor, then finishes the
 * activity in the finally block, so the screen closes whether or not submission threw.
 */
package com.alibaba.triver.embed.video.video;

import android.util.Log;
import android.view.View;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

class EditClickListener implements View.OnClickListener {
    final VideoEditActivity activity;

    EditClickListener(VideoEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.executor.execute(new CropVideoTask(this));
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        } finally {
            this.activity.finish();
        }
    }
}
