/*
 * Checks, after a wait, whether the camera preview ever produced anything, and reports a camera
 * open error to the service's scanCallback if not. It snapshots the service's postcode, sleeps at
 * least timeoutSeconds, then compares postcode and statisticCamera against that snapshot, unless
 * enableCameraOpenWatcher is false.
 */
package unnamed;

import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.t;

import java.util.concurrent.TimeUnit;

class CameraOpenWatcher implements Runnable {
    
    final ScanService service;
    
    final int timeoutSeconds;

    CameraOpenWatcher(ScanService scanService, int i) {
        this.service = scanService;
        this.timeoutSeconds = i;
    }

    @Override
    public void run() {
        // Taken before sleeping, so equality afterwards means postcode did not change during the
        // whole wait.
        long initialCode = this.service.postcode;
        int interval = 0;
        try {
            // Wait in 2-second steps until the timeout has elapsed
            do {
                TimeUnit.SECONDS.sleep(2);
                // Sleeps at least once even when timeoutSeconds is 2 or less; with 5 it wakes at
                // 2, 4, 6, so it waits 6 seconds.
                interval = interval + 2;
                if (interval < this.timeoutSeconds) {
                    continue;
                } else {
                    break;
                }
            } while (true);
        } catch (Exception e) {
            // An interrupted sleep ends the wait early but still falls through to the check below.
            t.a("MPaasScanServiceImpl", e.getMessage(), e);
        }
        
        if (!this.service.enableCameraOpenWatcher) {
            t.b("MPaasScanServiceImpl", "enableCameraOpenWatcher is false, not check camera open status");
            return;
        }
        
        t.b("MPaasScanServiceImpl", "The Postcode is " + service.postcode + ", the bqcCode is " + initialCode + ", the statisticCamera is " + service.statisticCamera);
        
        // All three must hold, so a missing callback skips the report.
        if (initialCode == service.postcode && service.statisticCamera == 0L && this.service.scanCallback != null) {
            this.service.scanCallback.onError(new BQCScanError(BQCScanError.ErrorType.CameraOpenError, "preview_error"));
        }
    }
}
