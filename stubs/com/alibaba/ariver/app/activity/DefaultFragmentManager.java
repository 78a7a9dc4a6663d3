// Stand-in for the mini-program kernel (com.alibaba.ariver.app.activity.DefaultFragmentManager); only what the app calls.
package com.alibaba.ariver.app.activity;

public class DefaultFragmentManager {
}
