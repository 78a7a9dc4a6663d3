// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.AppLoadResult); only what the app calls.
package com.alibaba.ariver.app.api;

public class AppLoadResult {
}
