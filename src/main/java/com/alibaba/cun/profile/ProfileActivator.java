/*
 * Registers the profile module with the bundle framework by naming its ini config file; its start
 * and stop hooks do nothing.
 */
package com.alibaba.cun.profile;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

public class ProfileActivator extends IniBundleActivator {

  @Override
  public String getConfigFilename() {
    return "module_profile.ini";
  }

  @Override
  public void selfStart(Map<String, Object> map) {}

  @Override
  public void selfStop() {}

}
