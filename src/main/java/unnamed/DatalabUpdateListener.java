/*
 * Runs in two phases: execute stores the update context and asks the Datalab service to notify an
 * update, and the later listener callback a uses that stored context, together with the url and
 * md5 set beforehand, to hand the update on and report it to the listener. The callback does
 * nothing unless execute, setUrl and setMd5 have all been called before it.
 */
package unnamed;

import com.alibaba.emas.datalab.DatalabBizType;
import com.alibaba.emas.datalab.DatalabListener;
import com.alibaba.emas.datalab.DatalabService;
import com.alibaba.emas.datalab.stage.DatalabBaseStage;
import com.alibaba.emas.datalab.stage.Stage;
import com.taobao.update.apk.ApkUpdateContext;

public class DatalabUpdateListener implements DatalabListener, UpdateStep<ApkUpdateContext> {

    public interface UpdateCallback {
        void onResult(ApkUpdateContext apkUpdateContext);
    }

    private UpdateCallback listener;
    private ApkUpdateContext context;
    private String md5;
    private String url;

    public UpdateCallback getListener() {
        return this.listener;
    }

    public void setListener(UpdateCallback updateCallback) {
        this.listener = updateCallback;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setMd5(String str) {
        this.md5 = str;
    }

    @Override
    public void execute(ApkUpdateContext apkUpdateContext) {
        this.context = apkUpdateContext;
        try {
            DatalabService.getInstance().notifyUpdateWithContext(DatalabBizType.update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean a(Stage stage, DatalabBaseStage datalabBaseStage) {
        ApkUpdateContext apkUpdateContext = this.context;
        // When the context, url or md5 is still null the step is skipped, yet true is returned
        // either way.
        if (!(apkUpdateContext == null || this.url == null || this.md5 == null)) {
            // The notify source is set to DATALAB before the context is passed on with the url and
            // md5.
            apkUpdateContext.h = ApkUpdateContext.NotifySource.DATALAB;

            com.taobao.update.apk.c.a().a(apkUpdateContext, this.url, this.md5);
            UpdateCallback updateCallback = this.listener;
            if (updateCallback != null) {
                updateCallback.onResult(apkUpdateContext);
            }
        }
        return true;
    }
}
