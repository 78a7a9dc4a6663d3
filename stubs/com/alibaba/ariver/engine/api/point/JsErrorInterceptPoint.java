// Stand-in for the kernel's extension point (com.alibaba.ariver.engine.api.point.JsErrorInterceptPoint): the
// engine's JS errors of an app.
package com.alibaba.ariver.engine.api.point;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface JsErrorInterceptPoint extends Extension {
}
