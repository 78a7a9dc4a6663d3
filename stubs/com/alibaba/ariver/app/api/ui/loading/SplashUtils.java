// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.ui.loading.SplashUtils); only what the app calls.
package com.alibaba.ariver.app.api.ui.loading;

public class SplashUtils {
}
