/*
 * Runs a fixed set of environment detectors against the start context and, if any of them reports
 * a code other than "SUCCESS", shows a float ball on the Activity. TRiverToolsExtension submits
 * this runnable to the urgent executor, so the checks run off the caller's thread. Only the float
 * ball step goes back to the main thread, through FloatBallRunnable, which carries the full result
 * list to the analyzer screen.
 */
package com.alibaba.triver.tools.extension;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.triver.tools.detector.AiCameraDetector;
import com.alibaba.triver.tools.detector.AriverIntegrationDetector;
import com.alibaba.triver.tools.detector.CanvasDetector;
import com.alibaba.triver.tools.detector.DegradableNetworkDetector;
import com.alibaba.triver.tools.detector.Detector;
import com.alibaba.triver.tools.detector.EbizDetector;
import com.alibaba.triver.tools.detector.EmbedWxComponentDetector;
import com.alibaba.triver.tools.detector.ImageApiDetector;
import com.alibaba.triver.tools.detector.LivePlayerDetector;
import com.alibaba.triver.tools.detector.LocationDetector;
import com.alibaba.triver.tools.detector.LoginSessionDetector;
import com.alibaba.triver.tools.detector.LoginVersionDetector;
import com.alibaba.triver.tools.detector.MapComponentDetector;
import com.alibaba.triver.tools.detector.MiniAppEnvDetector;
import com.alibaba.triver.tools.detector.MiniAppInitDetector;
import com.alibaba.triver.tools.detector.MtopDetector;
import com.alibaba.triver.tools.detector.MtopEnvironmentDetector;
import com.alibaba.triver.tools.detector.NetworkSessionDetector;
import com.alibaba.triver.tools.detector.OrangeDetector;
import com.alibaba.triver.tools.detector.OrangeInitDetector;
import com.alibaba.triver.tools.detector.PhenixDetector;
import com.alibaba.triver.tools.detector.PhenixInitDetector;
import com.alibaba.triver.tools.detector.SecurityGuardDetector;
import com.alibaba.triver.tools.detector.SecurityGuardInitDetector;
import com.alibaba.triver.tools.detector.TlogDetector;
import com.alibaba.triver.tools.detector.TlogInitDetector;
import com.alibaba.triver.tools.detector.UtAnalyticsInitDetector;
import com.alibaba.triver.tools.detector.UtTeamWorkDetector;
import com.alibaba.triver.tools.detector.WeexSameLayerDetector;
import com.alibaba.triver.tools.detector.WindvaneDetector;
import com.alibaba.triver.tools.detector.WindvaneInitDetector;
import com.alibaba.triver.tools.detector.ZcacheDetector;
import com.alibaba.triver.tools.detector.ZcacheInitDetector;

import java.util.ArrayList;
import java.util.List;

class DetectorRunnable implements Runnable {
    final TRiverToolsExtension extension;
    final Context context;

    DetectorRunnable(TRiverToolsExtension extension, Context context) {
        this.extension = extension;
        this.context = context;
    }

    @Override
    public void run() {
        // Checks run in this order, and their results are passed on in the same order. Adding a
        // detector needs only one more line here.
        List<Detector> detectorList = new ArrayList<>();
        detectorList.add(new AiCameraDetector());
        detectorList.add(new MiniAppInitDetector());
        detectorList.add(new AriverIntegrationDetector());
        detectorList.add(new CanvasDetector());
        detectorList.add(new EbizDetector());
        detectorList.add(new ImageApiDetector());
        detectorList.add(new LivePlayerDetector());
        detectorList.add(new LocationDetector());
        detectorList.add(new LoginSessionDetector());
        detectorList.add(new LoginVersionDetector());
        detectorList.add(new MapComponentDetector());
        detectorList.add(new MtopEnvironmentDetector());
        detectorList.add(new MtopDetector());
        detectorList.add(new DegradableNetworkDetector());
        detectorList.add(new NetworkSessionDetector());
        detectorList.add(new OrangeDetector());
        detectorList.add(new OrangeInitDetector());
        detectorList.add(new PhenixDetector());
        detectorList.add(new PhenixInitDetector());
        detectorList.add(new SecurityGuardDetector());
        detectorList.add(new SecurityGuardInitDetector());
        detectorList.add(new TlogInitDetector());
        detectorList.add(new TlogDetector());
        detectorList.add(new MiniAppEnvDetector());
        detectorList.add(new UtTeamWorkDetector());
        detectorList.add(new UtAnalyticsInitDetector());
        detectorList.add(new EmbedWxComponentDetector());
        detectorList.add(new WeexSameLayerDetector());
        detectorList.add(new WindvaneDetector());
        detectorList.add(new WindvaneInitDetector());
        detectorList.add(new ZcacheDetector());
        detectorList.add(new ZcacheInitDetector());

        // Starts true and can only flip to false, so a single failing detector out of the 32
        // triggers the float ball. For example, 31 SUCCESS results plus one other code gives
        // false.
        boolean checkSuccess = true;
        ArrayList resultArrayList = new ArrayList<>();
        // There is no early exit on failure, so every detector runs and the list holds one result
        // per detector, successes included.
        for (Detector detector : detectorList) {
            // check must come first, because getResult is read only after check has run on the
            // same context.
            detector.check(context);
            resultArrayList.add(detector.getResult());
            // TextUtils.equals treats a null code as unequal to "SUCCESS", so a missing code
            // counts as a failure.
            if (!TextUtils.equals(detector.getResult().code, "SUCCESS"))
                checkSuccess = false;
        }

        if (!checkSuccess) {
            // FloatBallRunnable casts the context to Activity to reach its window, so a
            // non-Activity context gets no float ball even when checks fail.
            if (context instanceof Activity) {
                // View work has to happen on the main thread, while this method runs on an
                // executor thread.
                ExecutorUtils.runOnMain(new FloatBallRunnable(DetectorRunnable.this, resultArrayList));
            }
        }
    }
}
