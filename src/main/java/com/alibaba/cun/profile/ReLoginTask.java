/*
 * Runs as the delayed step of relogin: it opens the home index route with reLogin=true through the
 * bundle platform, using the context captured when the task was posted.
 */
package com.alibaba.cun.profile;

import android.content.Context;

import com.taobao.cun.util.UrlBuilder;

import unnamed.BundlePlatform;

public class ReLoginTask implements Runnable {

  public final ProfileAction action;
  public final Context context;

  public ReLoginTask(ProfileAction action, Context context) {
    this.action = action;
    this.context = context;
  }

  @Override
  public void run() {
    UrlBuilder builder = new UrlBuilder().setScheme("cunsuperb").setHost("home/index");
    builder.addParam("reLogin", "true");
    BundlePlatform.openBundle(context, builder.build());
  }

}
