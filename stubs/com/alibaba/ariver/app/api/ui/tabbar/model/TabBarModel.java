// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel); only what the app calls.
package com.alibaba.ariver.app.api.ui.tabbar.model;

public class TabBarModel {
}
