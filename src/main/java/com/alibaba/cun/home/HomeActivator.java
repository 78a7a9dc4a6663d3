/*
 * Registers the home module with the bundle framework by naming its ini config file; its start and
 * stop hooks do nothing.
 */
package com.alibaba.cun.home;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

public class HomeActivator extends IniBundleActivator {

  @Override
  public String getConfigFilename() {
    return "module_home.ini";
  }

  @Override
  public void selfStart(Map<String, Object> map) {}

  @Override
  public void selfStop() {}

}
