package com.taobao.cun.bundle.plugin;

/**
 * One plugin known to PluginManager.
 */
public class PluginModel {
}
