// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.point.app.AppOnLoadResultPoint); only what the app calls.
package com.alibaba.ariver.app.api.point.app;

public interface AppOnLoadResultPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
}
