// Stand-in for the kernel's appx version check (com.alibaba.ariver.integration.resource.interceptor.TinyCheckAppXInterceptor):
// the preset appx is always recent enough here.
package com.alibaba.ariver.integration.resource.interceptor;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.prepare.PrepareStep;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.alibaba.ariver.resource.api.prepare.StepType;

public class TinyCheckAppXInterceptor implements StepInterceptor {
    private PrepareContext context;

    @Override
    public void init(PrepareContext context, PrepareCallback callback) {
        this.context = context;
    }

    @Override
    public void onGetAppInfo(AppModel appModel) {
    }

    public boolean checkAppxMinVersion(PrepareContext prepareContext) {
        return true;
    }

    public void onUpdateSuccess() {
    }

    public void onUpdateFail() {
    }

    @Override
    public boolean before(PrepareStep step, PrepareController controller) {
        return false;
    }

    @Override
    public boolean after(PrepareStep step, PrepareController controller) {
        if (step.getType() == StepType.UPDATE) {
            if (checkAppxMinVersion(context)) {
                onUpdateSuccess();
            } else {
                onUpdateFail();
            }
        }
        return false;
    }

    @Override
    public boolean onError(PrepareException e, PrepareController controller) {
        return false;
    }
}
