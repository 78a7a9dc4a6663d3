// Stand-in for the login SDK's page navigator: opens the login page or a web page of the SDK.
package com.ali.user.mobile.service;

import android.content.Context;
import android.os.Bundle;

import com.ali.user.mobile.model.UrlParam;

public interface NavigatorService {
    void openLoginPage(Context context, String apiReferer, Bundle extras);

    void openWebViewPage(Context context, UrlParam param);
}
