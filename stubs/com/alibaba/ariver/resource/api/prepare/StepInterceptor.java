// Stand-in for the kernel's prepare step interceptor (com.alibaba.ariver.resource.api.prepare.StepInterceptor).
package com.alibaba.ariver.resource.api.prepare;

import com.alibaba.ariver.resource.api.models.AppModel;

public interface StepInterceptor {
    void init(PrepareContext context, PrepareCallback callback);

    void onGetAppInfo(AppModel appModel);

    boolean before(PrepareStep step, PrepareController controller);

    boolean after(PrepareStep step, PrepareController controller);

    boolean onError(PrepareException e, PrepareController controller);
}
