package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;

/**
 * The container's answers about its own inner apps; the app has none.
 */
public class TinyAppInnerProxyImpl implements TinyAppInnerProxy {
}
