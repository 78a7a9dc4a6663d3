// Stand-in for the mini-program kernel (com.alibaba.ariver.app.AppUtils); only what the app calls.
package com.alibaba.ariver.app;

public class AppUtils {
}
