package com.alibaba.triver.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.AppInfo3;
import com.alibaba.triver.kit.api.model.AppLoadInfo;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.taobao.cun.bundle.miniProgram.MiniProgramOpenTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInstance2;
import unnamed.AppPageContext;

/**
 * The container's splash view (TriverLoadingController) shows, hides and fails the app's loading through the
 * registered IAppLoadProxy: what it hands the proxy is checked here.
 */
@RunWith(RobolectricTestRunner.class)
public class TriverLoadingControllerTest {
    private final List<String> calls = new ArrayList<>();
    private AppLoadInfo shown;
    private AppInfo3 error;
    private boolean loading;

    @Test
    public void loadingIsShownThenHiddenOrReplacedByTheError() {
        RVInitializer.init(RuntimeEnvironment.getApplication());
        RVProxy.set(IAppLoadProxy.class, new RecordingLoadProxy());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppNode app = new AppNode(new RVAppRecord("3000000000000191", 9191, new Bundle(), new Bundle()));
        FrameLayout container = new FrameLayout(activity);

        TriverLoadingController controller = new TriverLoadingController(activity, app, false);
        controller.setLoadingView(container);
        EntryInfo entry = new EntryInfo();
        entry.title = "村小店";
        entry.iconUrl = "https://img.example/shop.png";
        controller.showLoading(entry);
        assertEquals("村小店", shown.name);
        assertEquals("https://img.example/shop.png", shown.logo);
        assertEquals(SplashView.Status.LOADING, controller.getStatus());

        final boolean[] exited = new boolean[1];
        controller.exit(new SplashView.ExitListener() {
            @Override
            public void onExit() {
                exited[0] = true;
            }
        });
        assertTrue(exited[0]);
        assertEquals("[show, hide]", calls.toString());
        assertEquals(SplashView.Status.EXIT, controller.getStatus());

        // a failed load: the error page gets the code and the first 16 characters of the message
        controller.showLoading(entry);
        controller.showError("2111", "这个小程序需要更新的客户端版本才能打开", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, hide, show, hide, error]", calls.toString());
        assertEquals("2111", error.appVersion);
        assertEquals("这个小程序需要更新的客户端版本才", error.appIcon);
        assertEquals("去升级", error.pageTitle);
        assertEquals(SplashView.Status.ERROR, controller.getStatus());
    }

    /** The app's load proxy as the container sees it; it keeps what it is asked to show. */
    private class RecordingLoadProxy implements IAppLoadProxy {
        @Override
        public void showAppLoading(View renderView, AppLoadInfo appInfo) {
            calls.add("show");
            shown = appInfo;
            loading = true;
        }

        @Override
        public void hideAppLoading(View renderView) {
            calls.add("hide");
            loading = false;
        }

        @Override
        public boolean isShowLoading(View renderView) {
            return loading;
        }

        @Override
        public View getErrorView(Context context, AppPageContext pageContext, AppInfo3 appInfo) {
            return null;
        }

        @Override
        public void removeAppLoadError(View renderView, AppInstance2 appInfo) {
        }

        @Override
        public void onAppLoadError(View renderView, AppInstance2 appInfo, AppInfo3 appInfo3) {
            calls.add("error");
            error = appInfo3;
        }

        @Override
        public boolean isShowError(View renderView) {
            return error != null;
        }

        @Override
        public void updateAppInfo(View renderView, AppLoadInfo appInfo) {
        }

        @Override
        public void onRenderSuccess(View renderView) {
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }
}
