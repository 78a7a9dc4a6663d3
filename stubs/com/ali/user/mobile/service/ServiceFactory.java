// Stand-in for the login SDK's service registry: the navigator opens the sign-in stand-in's login
// screen; the SDK's web pages are not on this machine, so a web page request is kept and nothing opens.
package com.ali.user.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.UrlParam;

import java.util.ArrayList;
import java.util.List;

public class ServiceFactory {
    public static final List<String> WEB_PAGES = new ArrayList<String>();

    private static final NavigatorService NAVIGATOR = new NavigatorService() {
        @Override
        public void openLoginPage(Context context, String apiReferer, Bundle extras) {
            Intent intent = new Intent(context, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
        }

        @Override
        public void openWebViewPage(Context context, UrlParam param) {
            WEB_PAGES.add(param.url);
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == NavigatorService.class ? (T) NAVIGATOR : null;
    }
}
