/*
 * Hosts one Weex page in an activity. onCreate takes the URL from the launching intent and may
 * rewrite it. It reads the page URL, title and back-button flag from that URL. Outside debug, a
 * page that fails the whitelist is handed to the webview bundle instead. Otherwise a
 * WeexPageFragment is built with CunWeexRenderListener, which writes the live WXSDKInstance back
 * through the static accessors. That stored instance then receives scan-gun barcodes, keyboard
 * changes and back presses. Each lifecycle step sends a message keyed by the page URL without its
 * query.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.cunweex.base.CunWeexAbstractActivity;
import com.taobao.cun.bundle.foundation.debug.DebugService;
import com.taobao.cun.ui.toolbar.data.CunTitleGravity;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.ui.materialtheme.ImmerseConfig;
import com.taobao.cun.ui.materialtheme.ImmerseController;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.UrlBuilder;
import com.taobao.cun.util.CunScanGunHelper;
import com.taobao.cun.util.SoftKeyboardListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RuntimeConfig;
import unnamed.BundlePlatform;
import unnamed.WeexErrorView;
import unnamed.WeexLoadingView;
import unnamed.UrlWhitelist;
import unnamed.UrlParser;
import unnamed.UrlHolder;
import unnamed.ThemeManager;
import unnamed.ThemeConfig;
import unnamed.ToolbarProxy;
import unnamed.ToolbarConfig;
import unnamed.ButtonDrawables;

/**
 *通用weex容器
 */
@ToolbarConfig(title = "", titleGravity = CunTitleGravity.Center)
public class CunWeexMainActivity extends CunWeexAbstractActivity implements View.OnLongClickListener,
    SoftKeyboardListener.KeyboardVisibilityCallback, CunScanGunHelper.ScanGunListener {
    private ToolbarProxy titleBar;
    private CunWeexAbstractActivity.RenderListener pageState;
    private WeexPageFragment pageFragment;
    private WXSDKInstance weexInstance;
    /**
     * Design-width units per screen height: converts keyboard pixels to the page's 750-wide layout
     * units. Set in onCreate.
     */
    private float scaleFactor;
    private String rawUrl;
    private String pageUrl;
    private float designWidth = 750;
    /**
     * Built with the field initialisers, so it already holds this activity when onCreate hands it
     * to the fragment.
     */
    public WeexPageFragment.a renderListener = new CunWeexRenderListener(this);

    /**
     * The static accessors below let CunWeexRenderListener read and write this activity's private
     * state.
     */
    public static CunWeexAbstractActivity.RenderListener getPageState(CunWeexMainActivity activity) {
        return activity.pageState;
    }

    public static WXSDKInstance setWeexInstance(CunWeexMainActivity activity, WXSDKInstance instance) {
        activity.weexInstance = instance;
        return instance;
    }

    public static void applyWaterMask(CunWeexMainActivity activity, WXSDKInstance instance, String url) {
        activity.showWaterMask(instance, url);
    }

    public static String getPageUrl(CunWeexMainActivity activity) {
        return activity.pageUrl;
    }

    public static String getRawUrl(CunWeexMainActivity activity) {
        return activity.rawUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new ToolbarProxy(this);
        pageState = new CunWeexAbstractActivity.RenderListener();
        setContentView(titleBar.inflate(R.layout.cun_weex_main_activity));
        // A missing intent data URI makes getData() null, so toString() throws here and the
        // activity closes before anything else is set up.
        try {
            rawUrl = getIntent().getData().toString();
        } catch (Exception e) {
            finish();
            return;
        }
        // Only debug builds outside the production stage rewrite one fixed host to another, and a
        // toast warns the user.
        if (RuntimeConfig.isDebugRunning()
            && !RuntimeConfig.isProductionStageName()) {
            rawUrl = rawUrl.replace("market.m.taobao.com", "market.wapa.taobao.com");
            Toast.makeText(this, "你正在访问的是日常链接", Toast.LENGTH_SHORT).show();
        }
        // The debug service may swap the URL inside the holder, so rawUrl is read back from it
        // afterwards.
        UrlHolder urlHolder = new UrlHolder(rawUrl);
        BundlePlatform.getService(DebugService.class).replaceUrl(urlHolder);
        rawUrl = urlHolder.getUrl();
        pageUrl = UrlParser.parsePageUrl(rawUrl);
        boolean showBack = UrlParser.parseShowBack(rawUrl);
        titleBar.setBackVisible(showBack);
        String title = UrlParser.parseTitle(rawUrl);
        if (StringUtils.isNotEmpty(title)) {
            titleBar.setTitle(title, CunTitleGravity.Center);
        }
        //安全监测
        if (!RuntimeConfig.isDebugRunning()) {
            if (!UrlWhitelist.isAllowed(pageUrl)) {
                String webviewUrl = new UrlBuilder().setHost("webview").addParam("url", pageUrl).toString();
                BundlePlatform.openBundle(this, webviewUrl);
                finish();
                return;
            }
        }
        if (TextUtils.isEmpty(pageUrl)) {
            Toast.makeText(this, "页面传递的url格式不正确", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            logPageAppear(pageUrl);
        }
        // The fragment renders into root_layout. Its callbacks come to renderListener, which
        // stores the WXSDKInstance that the later handlers depend on.
        pageFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(this, WeexPageFragment.class,
            pageUrl, pageUrl, R.id.root_layout);
        pageFragment.setRenderListener(renderListener);
        pageFragment.setProgressBarView(new WeexLoadingView());
        pageFragment.setErrorView(new WeexErrorView(pageFragment));
        if (RuntimeConfig.isDebugRunning()) {
            findViewById(R.id.root_layout).setOnLongClickListener(this);
        }
        if ("cuntaoCRM".equals(RuntimeConfig.getChannel())) {
            applyStyle(ThemeManager.getInstance().getCurrentTheme());
        }
        // The scan-gun callback is removed again in onDestroy. Barcodes only reach the page once
        // weexInstance is set.
        CunScanGunHelper.getInstance().setCallback(this);
        SoftKeyboardListener.getInstance().register(this, this);
        // Example: a 1080x1920 screen gives 750*1920/1080 ≈ 1333.3.
        scaleFactor = designWidth * ScreenUtil.getScreenHeight(this) / ScreenUtil.getScreenWidth(this);
        BundlePlatform.sendMessage(2, buildEventKey("##create##"));
    }

    @Override
    public void onResume() {
        super.onResume();
        BundlePlatform.sendMessage(2, buildEventKey("##appear##"));
    }

    @Override
    public void onPause() {
        super.onPause();
        BundlePlatform.sendMessage(2, buildEventKey("##hide##"));
    }

    /**
     * Strips the query so that every URL variant of a page shares one key. Example: "a/b.js?x=1"
     * with "##appear##" gives "a/b.js##appear##". A null pageUrl yields a key that begins with
     * "null".
     */
    private String buildEventKey(String event) {
        String eventKey = pageUrl + event;
        if (!TextUtils.isEmpty(pageUrl) && pageUrl.indexOf("?") != -1) {
            eventKey = pageUrl.split("\\?")[0] + event;
        }
        return eventKey;
    }

    /**
     * Fallback used by the render listener on degradable errors. It reopens the URL the fragment
     * was rendering in the webview bundle under the app's own scheme, then closes this activity.
     */
    public void openWebView() {
        UrlBuilder builder = new UrlBuilder();
        builder.setScheme(RuntimeConfig.getAppCode()).setHost("webview").addParam("url", pageFragment.getRenderUrl());
        BundlePlatform.openBundle(this, builder.build());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CunScanGunHelper.getInstance().removeCallback(this);
        if (weexInstance != null) {
            weexInstance = null;
        }
        BundlePlatform.sendMessage(2, buildEventKey("##destroy##"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CunLogger.verbose("CunWeexMainActivity", "onActivityResult,requestCode = " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the fragment so that the Weex page can receive them too.
        pageFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ToolbarProxy getTitleBar() {
        return titleBar;
    }

    /**
     * Called only for the one channel checked in onCreate. It sets the status bar colour from the
     * current theme.
     */
    private void applyStyle(@NonNull ThemeConfig config) {
        ImmerseConfig.Builder builder = new ImmerseConfig.Builder();
        builder.setPrimaryStatusMode(2);
        ImmerseController controller = new ImmerseController(this, builder.build());
        controller.setStatusBarColor(config.getStatusBarColor());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Debug aid: volume-down reloads the page and is consumed. Other keys behave as usual.
        if (RuntimeConfig.isDebugRunning() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            pageFragment.reload();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is shown to the scan-gun helper first. It is never consumed here, so
        // normal handling still runs.
        CunScanGunHelper.getInstance().onKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onScanned(String barcode) {
        // Barcodes arriving before the first render are dropped, because weexInstance is still
        // null.
        if (weexInstance != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("barcode", barcode);
            weexInstance.a("scanGunInput", params);
        }
    }

    @Override
    public void onKeyboardChanged(boolean isVisible, int keyboardHeight) {
        if (weexInstance != null) {
            // Converts pixels to design units. With the 1080x1920 example, a 600 px keyboard gives
            // 600*1333.3/1920 ≈ 416 units, the same as 600*750/1080. A hidden keyboard always
            // reports height 0.
            int height = (int) (keyboardHeight * scaleFactor / ScreenUtil.getScreenHeight(this));
            Map<String, Object> params = new HashMap<>();
            params.put("keyboardStatus", isVisible ? "show" : "hide");
            params.put("height", isVisible ? height : 0);
            weexInstance.a("CunWeexKeyboardStatusChange", params);
        }
    }

    @Override
    public void onBackPressed() {
        // When the instance's K() returns true, the back press is swallowed and the activity stays
        // open.
        if (weexInstance != null && weexInstance.K()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    private void showWaterMask(WXSDKInstance instance, String url) {
        // The config value is a JSON array of URL fragments. Example: ["/order/"] puts the mask on
        // any URL containing "/order/". An empty config, an empty list, empty entries or a null
        // url all leave the page as it is.
        String confings = BundlePlatform.getService(ConfigCenterService.class).getConfig("WaterMaskConfig", null);
        //空的配置项，不显示水印
        if (StringUtils.isEmpty(confings)) {
            return;
        }

        try {
            List<String> maskUrls = JSONObject.parseArray(confings, String.class);
            //配置项id规则不对或者没有可以显示水印的页面
            if (maskUrls == null || maskUrls.isEmpty()) {
                return;
            }

            //判断配置项里面的是否含有当前传过来的url地址
            boolean showMask = false;
            for (String maskUrl : maskUrls) {
                if (StringUtils.isNotEmpty(maskUrl) && StringUtils.isNotEmpty(url)) {
                    if (url.contains(maskUrl)) {
                        showMask = true;
                    }
                }
            }

            if (showMask) {
                // The overlay is a plain view with the mask drawable as its background. It is
                // added on top of the rendered content.
                View view = new View(this);
                ButtonDrawables.setPrimaryBackground(view, R.color.waster_mask_text_color, R.color.transparent);
                if (instance != null) {
                    if (instance.W() != null && instance.W() instanceof ViewGroup) {
                        RenderContainer container = (RenderContainer)instance.W();
                        ViewGroup viewGroup = findContentContainer(container);
                        viewGroup.addView(view);
                    }
                }
            }
        } catch (Exception e) {
            CunLogger.error("CunWeexMainActivity", e.getMessage());
        }
    }

    //沿只有一个子节点的链向下，找到第一个子节点数不为1的容器
    private ViewGroup findContentContainer(RenderContainer view) {
        // A root with exactly one child is returned as it is. Otherwise the walk starts at its
        // first child. Example: the root has 3 children, its first child A has 1 child B, and B
        // has 2 children, so B is returned.
        if (view == null || view.getChildCount() == 1) {
            return view;
        }
        View temp = view.getChildAt(0);
        while (temp != null && temp instanceof ViewGroup) {
            if (((ViewGroup)temp).getChildCount() != 1) {
                return (ViewGroup)temp;
            }
            temp = ((ViewGroup)temp).getChildAt(0);
        }

        return (ViewGroup)temp;
    }

    public void logPageAppear(String rawUrl) {
        // Any exception is swallowed, so page-appear logging can never interrupt onCreate.
        try {
            JSONObject object = new JSONObject();
            object.put("pageName", rawUrl);
            object.put("pageSpmb", "");
            object.put("traceTime", System.currentTimeMillis());
            object.put("pageStatus", "pageAppear");
            CunLogger.debug("UserPageBehavior", rawUrl, object.toJSONString());
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Debug-only alternative to volume-down: a long press on the page root reloads it.
        if (v.getId() == R.id.root_layout && RuntimeConfig.isDebugRunning()) {
            pageFragment.reload();
            return true;
        }
        return false;
    }
}
