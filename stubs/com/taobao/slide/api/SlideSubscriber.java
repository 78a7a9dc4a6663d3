// Stand-in for the config-push (slide) SDK's subscriber: told the results of a pod in one call.
package com.taobao.slide.api;

import com.taobao.slide.model.ResultDO;

import java.util.Map;

public abstract class SlideSubscriber {
    public abstract void a(Map<String, ResultDO> results);
}
