/*
 * Chooses the mini-program title bar widgets from the current page path. Ordinary pages get a back
 * button, a more menu bound to the page and possibly a settings entry, and then the method
 * returns. The home, college, my and income pages, and an empty path, instead get the logo widget
 * or a search bar. They also have the app id removed from shownPages and then pass through
 * addSettingsEntry. initActions is left empty, so every widget comes from applyMenuConfig.
 */
package com.taobao.cun.bundle.miniProgram.miniWidget;

import android.content.Context;

import com.alibaba.triver.kit.widget.TRiverTitleView;
import com.alibaba.triver.kit.widget.PriTitleBar;
import com.alibaba.triver.kit.widget.action.MoreAction;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.util.StringUtils;

import unnamed.AppPageContext;
import unnamed.BackButtonWidget;
import unnamed.BundlePlatform;
import unnamed.R;
import unnamed.SearchBarWidget;
import unnamed.SettingsEntry;
import unnamed.TitleBarWidget;

public class CunTitleBarView extends PriTitleBar {

    public CunTitleBarView(Context context) {
        super(context);
    }

    public CunTitleBarView(TRiverTitleView titleBar) {

        super(titleBar);
    }

    @Override
    protected void applyMenuConfig(AppPageContext appContext) {
        // An empty path fails the first test and falls through to the logo branch below, not the
        // back-button branch.
        String pagePath = appContext.getPageUri();
        // 除首页、学院、我的、收益页面外，只添加返回按钮、菜单和设置入口
        if (StringUtils.isNotEmpty(pagePath)
            && !pagePath.contains("pages/home/index") && !pagePath.contains("pages/college/index")
                && !pagePath.contains("pages/my/index") && !pagePath.contains("pages/income/index")
        ) {
            titleBar.addAction(new BackButtonWidget());
            MoreAction menu = new MoreAction(titleBar);
            menu.bindPage(appContext);
            titleBar.addAction(menu);
            // On this branch only the invited page can gain a settings icon, because the my page
            // was excluded by the test above.
            addSettingsEntry(pagePath);
            return;
        }

        if (StringUtils.isNotEmpty(appContext.getPageUri()) && appContext.getPageUri().contains("pages/home/index")) {
            // The home page shows the old logo only when the config value under appConfigKey is
            // exactly "0.0.22". Any other value, or no value, gets the search bar.
            String appVersion = BundlePlatform.getService(ConfigCenterService.class).getConfig(appConfigKey, null);

            if (StringUtils.isNotEmpty(appVersion) && "0.0.22".equals(appVersion)) {
                //添加原来的logo
                TitleBarWidget logo = new TitleBarWidget(titleBar);
                logo.bindPage(appContext);
                titleBar.addAction(logo);

            } else {
                //添加搜索栏
                SearchBarWidget searchBarWidget = new SearchBarWidget(titleBar);
                searchBarWidget.bindPage(appContext);
                titleBar.addAction(searchBarWidget);
            }
        } else {
            //添加原来的logo
            TitleBarWidget logo = new TitleBarWidget(titleBar);
            logo.bindPage(appContext);
            titleBar.addAction(logo);
        }

        // Clears this app's home-badge mark after the widgets are added.
        shownPages.remove(appContext.getAppWrapper().getAppId());

        // Here the helper adds nothing for home, college or income, and adds the profile settings
        // icon for the my page.
        if (StringUtils.isNotEmpty(appContext.getPageUri())) {
            addSettingsEntry(appContext.getPageUri());
        }
    }

    private void addSettingsEntry(String path) {

        if (StringUtils.isEmpty(path)) {
            return;
        }
        // Home is ruled out first, even if its path also contains one of the strings below. The my
        // and invited pages each get a right-hand settings icon that opens the profile route with
        // its own query flags.
        if (!path.contains("pages/home/index")) {
            if (path.contains("pages/my/index")) {

                SettingsEntry settingsEntry = new SettingsEntry(R.drawable.mini_setting_icon, "profile/main?_flutter_page_=true&showSecurity=true");

                titleBar.addRightAction(settingsEntry);

            } else if (path.contains("pages/invited/index")) {
                SettingsEntry settingsEntry = new SettingsEntry(R.drawable.mini_setting_icon, "profile/main?scene=invited&hideIDCard=true&_flutter_page_=true");

                titleBar.addRightAction(settingsEntry);
            }
        }

    }

    @Override
    public boolean setTitleBarAlpha(int i) {
        return super.setTitleBarAlpha(i);
    }

    @Override
    protected void initActions() {
        // 不执行父类的默认逻辑
    }

    /**
     * The config-center key read on the home page to choose between the logo and the search bar.
     */
    public final static String appConfigKey = "3000000002140891";

}
