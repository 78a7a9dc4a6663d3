// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.AppRestartResult); only what the app calls.
package com.alibaba.ariver.app.api;

public class AppRestartResult {
}
