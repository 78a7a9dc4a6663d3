// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.model.AppConfigModel); only what the app calls.
package com.alibaba.ariver.app.api.model;

public class AppConfigModel {
}
