// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.ui.RVViewFactory); only what the app calls.
package com.alibaba.ariver.app.api.ui;

public interface RVViewFactory extends com.alibaba.ariver.kernel.common.Proxiable {
}
