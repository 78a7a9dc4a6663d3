/*
 * Exposes two route handlers, found by their ApiDescriptor keys: one resets the app for a fresh
 * login and the other opens the notification settings page. Both do nothing when the request
 * carries no context.
 */
package com.alibaba.cun.profile;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Keep;

import com.taobao.agoo.TaobaoRegister;
import com.taobao.agoo.i;
import com.taobao.cun.bundle.miniProgram.MiniProgramConfigService;
import com.taobao.cun.bundle.miniProgram.MiniProgramService;
import com.taobao.cun.bundle.miniProgram.MiniProgramUtil;
import com.taobao.cun.bundle.push.PushService;

import unnamed.ActivityStack;
import unnamed.ApiDescriptor;
import unnamed.AbstractApiCallback;
import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.RouteResult;
import unnamed.RouteRequest;

@Keep
public class ProfileAction {

  @ApiDescriptor(key = "profile/relogin")
  public void relogin(RouteRequest request, RouteResult result) {
    Context context = request.context;
    if (context == null) {
      return;
    }
    // When mini apps are downgraded, the current mini program config is applied again before the
    // reset.
    if (MiniProgramUtil.isMiniAppDowngraded()) {
      BundlePlatform.getService(MiniProgramService.class)
          .applyConfig(BundlePlatform.getService(MiniProgramConfigService.class).getConfig());
    }
    CommonAccountService accountService = BundlePlatform.getService(CommonAccountService.class);
    // 关闭所有的活动Activity
    ActivityStack.finishAll();
    BundlePlatform.getService(PushService.class).refreshRegistration(context,
        new AbstractApiCallback() {});
    // Clears every notification the app is showing.
    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancelAll();
    // Binds the push registration to the current account nick with a null callback. ReLoginTask
    // then runs 300 ms later on a Handler made on the calling thread, which must have a Looper.
    TaobaoRegister.b(context, accountService.getUserNick(), (i) null);

    // 延迟启动
    (new Handler()).postDelayed(new ReLoginTask(this, context), 300);
  }

  // 触发系统通知设置页面
  @ApiDescriptor(key = "notify/systemsetting")
  public void goSystemSetting(RouteRequest request, RouteResult result) {
    Context context = request.context;
    if (context == null) {
      return;
    }
    // Passing this context also makes it the shared instance's current context.
    NotifyManager notifyManager = NotifyManager.getInstance(context);
    notifyManager.openNotificationSettings();
  }

}
