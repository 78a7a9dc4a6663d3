// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.models.DynamicPluginInfo); only what the app calls.
package com.alibaba.ariver.resource.api.models;

public class DynamicPluginInfo {
}
