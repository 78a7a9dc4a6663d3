// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.ui.ViewSpecProvider); only what the app calls.
package com.alibaba.ariver.app.api.ui;

public interface ViewSpecProvider {
}
