package com.taobao.cun.bundle.miniProgram.miniWidget;

import android.content.Context;

import com.alibaba.triver.kit.widget.TRiverTitleView;
import com.alibaba.triver.kit.widget.w;
import com.taobao.cun.bundle.miniProgram.AppConfigService;
import com.taobao.cun.util.StringUtils;

import unnamed.AppPageContext;
import unnamed.BackButtonWidget;
import unnamed.BundlePlatform2;
import unnamed.MenuWidget;
import unnamed.R;
import unnamed.SearchBarWidget;
import unnamed.SettingsEntry;
import unnamed.TitleBarWidget;

public class CunTitleBarView extends w {

    public CunTitleBarView(Context context) {
        super(context);
    }

    public CunTitleBarView(TRiverTitleView titleBar) {

        super(titleBar);
    }

    @Override
    public void c(AppPageContext appContext) {
        String pagePath = appContext.getPagePath();
        // 除首页、学院、我的、收益页面外，只添加返回按钮和菜单
        if (StringUtils.isNotEmpty(pagePath)
            && !pagePath.contains("pages/home/index") && !pagePath.contains("pages/college/index")
                && !pagePath.contains("pages/my/index") && !pagePath.contains("pages/income/index")
        ) {
            b.a(new BackButtonWidget());
            MenuWidget menu = new MenuWidget(b);
            menu.bindPage(appContext);
            b.a(menu);
            return;
        }

        // The home page shows the logo only when the configured version is exactly "0.0.22"; any
        // other or empty value shows the search bar.
        if (StringUtils.isNotEmpty(appContext.getPagePath()) && appContext.getPagePath().contains("pages/home/index")) {
            String appVersion = BundlePlatform2.getService(AppConfigService.class).getConfig(appConfigKey);

            if (StringUtils.isNotEmpty(appVersion) && "0.0.22".equals(appVersion)) {
                //添加原来的logo
                TitleBarWidget logo = new TitleBarWidget(b);
                logo.bindPage(appContext);
                b.a(logo);

            } else {
                //添加搜索栏
                SearchBarWidget searchBarWidget = new SearchBarWidget(b);
                searchBarWidget.bindPage(appContext);
                b.a(searchBarWidget);
            }
        } else {
            //添加原来的logo
            TitleBarWidget logo = new TitleBarWidget(b);
            logo.bindPage(appContext);
            b.a(logo);
        }

        // Removes this app's id from c after the widgets are added.
        c.remove(appContext.getAppInstance().getAppId());

        // The settings icon is added only for the "my" and "invited" pages; the home page never
        // gets one.
        if (StringUtils.isNotEmpty(appContext.getPagePath())) {
            addSettingsEntry(appContext.getPagePath());
        }
    }

    private void addSettingsEntry(String path) {

        if (StringUtils.isEmpty(path)) {
            return;
        }
        // Checked first so a path containing both home and another page is treated as home.
        if (!path.contains("pages/home/index")) {
            if (path.contains("pages/my/index")) {

                SettingsEntry settingsEntry = new SettingsEntry(R.drawable.mini_setting_icon, "profile/main?_flutter_page_=true&showSecurity=true");

                b.b(settingsEntry);

            } else if (path.contains("pages/invited/index")) {
                SettingsEntry settingsEntry = new SettingsEntry(R.drawable.mini_setting_icon, "profile/main?scene=invited&hideIDCard=true&_flutter_page_=true");

                b.b(settingsEntry);
            }
        }

    }

    @Override
    public boolean a(int i) {
        return super.a(i);
    }

    @Override
    public void u() {
        // 不执行父类的默认逻辑
    }

    /**
     * Config key whose value is the app version compared against "0.0.22" on the home page.
     */
    public final static String appConfigKey = "3000000002140891";

}
