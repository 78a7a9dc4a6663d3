/*
 * Hosts a hybrid web page inside an app-compat activity. It reads a URL from the launching intent,
 * rewrites and filters it, and then either hands it elsewhere and finishes or loads it into a
 * BrowserHybridWebView. Page scripts and filters talk back through messages on mHandle, and
 * handleMessage turns them into progress and error views, titles, action bar items, flow and tab
 * bars, orientation changes, file-chooser callbacks and activity results. State written by those
 * messages, such as menuItemRight, menuItemList and isaddDesktop, is only read when
 * supportInvalidateOptionsMenu makes onCreateOptionsMenu rebuild the menu. onCreate must run first
 * to build the handler, filter and web view; onDestroy undoes its registrations, recycles icon
 * bitmaps and clears the cookies named in the intent.
 */
package com.taobao.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.util.s;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.browser.jsbridge.bean.TitleBean;
import com.taobao.browser.ui.ActionBarMenuItem;
import com.taobao.browser.urlFilter.BrowserUrlFilter;
import com.taobao.browser.urlFilter.UrlPreloadFilter;
import com.taobao.browser.utils.AdapterUtils;
import com.taobao.browser.utils.ApiFilter;
import com.taobao.browser.utils.BrowserUtil;
import com.taobao.browser.utils.DownloadImgUtil;
import com.taobao.browser.utils.FileConstant;
import com.taobao.browser.utils.TBBrowserConstants;
import com.taobao.browser.view.FlowBar;
import com.taobao.browser.view.TabBar;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.debug.DebugService;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.network.NetworkManager;
import com.taobao.cun.ui.ProgressDialog2;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.ui.drawable.InverseColorDrawable;
import com.taobao.cun.ui.errorview.CunErrorView;
import com.taobao.cun.ui.progress.BaseProcessView;
import com.taobao.cun.ui.progress.CunProgressView;
import com.taobao.cun.ui.progress.SuperbProgressView;
import com.taobao.cun.util.ReleasableHandler;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.UriUtils;
import com.taobao.cun.util.CunLogger;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.uc.webview.export.CookieManager;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MonitorService;
import unnamed.ActivityStack;
import unnamed.RuntimeConfig;
import unnamed.BundlePlatform;
import unnamed.UrlHolder;
import unnamed.ActivityResultCallback;
import unnamed.ActivityResultHost;
import unnamed.DownloadConfig;
import unnamed.UploadTask;
import unnamed.TaskEvent;
import unnamed.TimedEvent;
import unnamed.R;
import unnamed.ThemeManager;
import unnamed.ThemeConfig;
import unnamed.ButtonDrawables;

/**
 * Acts as the callback for its own ReleasableHandler, hosts activity-result listeners for media
 * pickers, receives network changes, and starts system downloads when the web view reports one.
 */
public class BrowserActivity extends AppCompatActivity
        implements Handler.Callback, ActivityResultHost,NetworkManager.NetworkChangeListener,DownloadListener {

    private static final String                                         TAG = "BrowserActivity";

    /**
     * Boolean intent extra, read only when extras exist and the URL is hierarchical; it defaults
     * to true and is passed to setSafeFormatData once the page is loading.
     */
    public static final String IN_PARAM_SAVE_FORMAT_DATA                = "SAVE_FORMAT_DATA";

    public static final String                                          KEY_IMAGE_LIST			= "imagelist";

    /**
     * Shared by every instance of this activity: each one offers its own weak reference on pause.
     * onCreate polls the oldest entry once more than two are queued, which keeps a small number of
     * paused browser pages alive. Weak references let finished activities be collected even while
     * they are still queued.
     */
    private static Queue<WeakReference<Activity>>                       pausedInstance = new LinkedList<>();
    /**
     * Used both as a handleMessage code and as the request code of the bind-card activity it
     * starts, so the result arrives in onActivityResult with the same value.
     */
    public static final int MYTAOBAO_BIND_CARD = 1001;


    /**
     * Same double use as MYTAOBAO_BIND_CARD, for the variant whose bundle also carries tb_user_id.
     */
    public static final int MYTAOXIAOPU_BIND_CARD = 1003;

    /**
     * Sent by preBrowserFilter when a new intent carries no URL; handleMessage finishes with the
     * push-right animation.
     */
    private static final int MSG_FINISH = 900;
    /**
     * Returns null once onDestroy has deactivated and dropped the handler, so callers must check
     * before sending.
     */
    public @Nullable ReleasableHandler getHandler() {return mHandle;}
    /**
     * Built in onCreate with this activity as its callback and shared with the web view, JS APIs
     * and URL filters as the channel back into handleMessage.
     */
    protected ReleasableHandler mHandle;
    protected BrowserHybridWebView                                      browserWebView;
    /**
     * Holds whichever URL the last long-press context menu was built for, a link or an image, and
     * is read by the shared menu click handler.
     */
    String                                                              mImageUrl;

    @Nullable
    protected Toolbar                                                   mToolbar;
    /**
     * Single-file chooser callback, stored by message 1106 or setUploadMsg and answered and
     * cleared when request 2688 returns.
     */
    private ValueCallback<Uri>                                          mUploadMsg;
    /**
     * Multi-file chooser callback from message 1107; onActivityResult passes it null on cancel,
     * otherwise one or more URIs.
     */
    private ValueCallback<Uri[]>                                        mMultiUploadMsg;
    CunErrorView                                                        cunErrorView;
    private String                                                      mYyzUrl;
    /**
     * When true, the next onResume reloads the page and resets the flag, taking precedence over
     * the pop event.
     */
    boolean                                                             needRefresh;
    /**
     * The intent URL after trimming and every rewrite in onCreate; getPostMessage derives the
     * lifecycle message text from it.
     */
    String                                                              originalurl;
    private BaseProcessView                                             progress;
    /**
     * The URL actually loaded: preload-filtered and spm-tagged in onCreate, replaced by each
     * onNewIntent, and reported to tracing on page start and finish.
     */
    private String                                                      url;
    /**
     * Maps a flow bar id to the layout added to the content view, so a repeated id replaces the
     * old bar and a hide message can find it.
     */
    private HashMap<String, RelativeLayout>                             flowBarMap = new HashMap<>();
    private RelativeLayout                                              mTabBarLayout = null;
    private boolean                                                     saveFormatData = true;
    /**
     * Guards the one-time menu invalidation in onWindowFocusChanged.
     */
    private boolean                                                     invalidateOnce = false;
    /**
     * Controls whether onCreateOptionsMenu adds the add-to-desktop entry; message 1117 sets it and
     * reSetActionbarDefault clears it.
     */
    private boolean                                                     isaddDesktop = false;
    /**
     * Set by message 1126; while true, the back key first asks the page's back-control script
     * before native back handling.
     */
    private boolean                                                     isHookNativeBack = false;
    /**
     * Set when the page script answers "false", so the re-entered back handling skips the script
     * and does the native steps, after which it is reset.
     */
    boolean                                                             isHookNativeBackByJs = false;
    private boolean                                                     disableHideBar = false;
    private boolean                                                     readTitle = true;
    /**
     * Starts true and may be turned off by an intent extra or by a page whose URL carries
     * disallowback=true; once false, back finishes the activity instead of walking history.
     */
    private boolean                                                     alloweWebViewHistoryBack = true;
    /**
     * Highest title priority applied so far; a TitleBean with a lower priority cannot replace the
     * current title.
     */
    private int                                                         titlePriority = 0;
    private String                                                      mlinkhref = null;
    String                                                              mlinkonclick = null;
    /**
     * Pending icon download for the custom button; kept so onDestroy can cancel it.
     */
    UploadTask                                                          mlinkTicket = null;
    /**
     * Icon for the custom button; it is only shown while mlinkhref is non-empty and is recycled in
     * onDestroy.
     */
    Bitmap                                                              bitmap = null;
    String                                                              shortcut_title = null;
    private String                                                      shortcut_icon = null;
    String                                                              shortcut_url = null;
    private String                                                      shortcut_buttonText = null;
    Bitmap                                                              shortcut_bitmap = null;
    private ActionBarMenuItem                                           menuItemSubRight = null;
    private ActionBarMenuItem                                           menuItemRight = null;
    private List<ActionBarMenuItem>                                     menuItemList = null;
    /**
     * Class name used as the launch target of the home-screen shortcut, so a subclass creates
     * shortcuts back to itself.
     */
    private String                                                      className = BrowserActivity.class.getName();
    protected boolean                                                   forceWebView = false;
    private boolean                                                     hasCustomButton = false;
    /**
     * A single WeakReference is created per instance and reused, because WeakReference compares by
     * identity; the contains and remove calls on pausedInstance only match this exact object.
     */
    private WeakReference<Activity> weakthis = new WeakReference<Activity>(this);
    /**
     * Filled from the _pageLoadedJs extra: URL keys mapped to scripts that run when a page with
     * the same host and path finishes loading.
     */
    private HashMap<String, String> jsPatch = new HashMap<>();
    private BrowserController browserController = new BrowserController();
    private BrowserUrlFilter filter;
    /**
     * Set once an _overrideUrl filter is registered; onDestroy then posts a flagged TimedEvent
     * keyed by this instance's hash code.
     */
    private boolean hasBizUrlOverrided;
    /**
     * Listeners from addOnActivityResultListener; results for request codes other than 2688 and
     * 7000 go to them.
     */
    private final List<ActivityResultCallback> mOnActivityResultListeners4Media = new ArrayList<>();
    /**
     * Domain-to-cookie-names map from the _cleanSessionCookie extra; onDestroy blanks each listed
     * cookie. It stays null when the extra does not parse.
     */
    private JSONObject cleanCookie;
    /**
     * Target path of the most recent download, shown and opened when that download succeeds.
     */
    private String downloadFilePath = null;
    /**
     * Captured each time the options menu is built and handed to TabBar, so it is null if a tab
     * bar is requested before the first menu build.
     */
    WVCallBackContext wvContext;

    String downloadFileType = null;

    /**
     * Registered as the TaskEvent provider in handleCtParam and unregistered in onDestroy.
     */
    private MessageListener<TaskEvent> receiver = new TaskEventListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The data URI takes precedence; the myBrowserUrl extra is read only when there is no data
        // string.
        Intent intent = getIntent();
        originalurl = intent.getDataString();
        if(TextUtils.isEmpty(originalurl)){
            try{
                originalurl = getIntent().getStringExtra("myBrowserUrl");
            }catch(Exception e) {
                s.e(TAG, "fail to get intent data");
            }
        }


        // Every early exit still calls super.onCreate before finish, because an activity that
        // skips it throws when created.
        if (TextUtils.isEmpty(originalurl)) {
            super.onCreate(savedInstanceState);
            s.d(TAG, "originalurl is null, and finish activity.");
            finish();
            return;
        }

        // Trimmed before any check so stray whitespace does not break parsing or the prefix tests
        // below.
        originalurl = originalurl.trim();

        // A cunOutSide=true query parameter sends the URL to an external viewer and closes this
        // activity without creating the web view.
        if(judgeNeedOutSideOpen(originalurl)){
            super.onCreate(savedInstanceState);
            openByOutSideBrowser(originalurl);
            finish();
            return;
        }
        // Records the untouched URL as the page name before any debug or https rewrite.
        userPageBehaviorAction(originalurl);

        // Only on debug builds outside the production stage is the one host replaced by the other,
        // with a toast; release builds never rewrite it.
        if (RuntimeConfig.isDebugRunning() && !RuntimeConfig.isProductionStageName()) {
            originalurl = originalurl.replace("h5.m.mall.example", "h5.wapa.mall.example");
            Toast.makeText(this, "你正在访问的是日常链接", Toast.LENGTH_SHORT).show();
        }

        {
            // The debug service may swap the URL through the holder, and the result replaces
            // originalurl.
            final UrlHolder urlHolder = new UrlHolder(originalurl);
            BundlePlatform.getService(DebugService.class).replaceUrl(urlHolder);
            originalurl = urlHolder.getUrl();
        }

        String webviewCfg = BundlePlatform.getService(ConfigCenterService.class).getConfig("webview_forcehttp2https", "n");
        if(StringUtils.isEqual("y", webviewCfg)){
            if(originalurl.startsWith("http:")){
                originalurl = "https:" + originalurl.substring("http:".length());
            }
        }
        // t1 records the myBrowserHideTitle extra; the action bar is hidden only after the page
        // load has started.
        boolean t1 = false;
        boolean isPostUrl = false;
        boolean isPostEncode64 = true;
        Bundle extras;
        Uri uri = null;

        {
            // Reading extras can fail on unparcelable contents, so a failure is treated as no
            // extras.
            try {
                extras = intent.getExtras();
            } catch (Exception e) {
                extras = null;
                s.e(TAG, "fail to get intent extras");
            }
            uri = Uri.parse(originalurl);
        }

        // The extra-driven options apply only to hierarchical URIs; an opaque URI such as
        // "mailto:x" keeps every default, including a GET load.
        if (extras != null && uri != null && uri.isHierarchical()) {
            t1 = extras.getBoolean("myBrowserHideTitle", false);
            if (t1) {
                AdapterUtils.MeizuAdapter(this);
            }
            // The extra may come as the string "true" or as a Boolean; any other type leaves
            // history back allowed.
            Object alloweWebViewHistoryBack1 = extras.get("alloweWebViewHistoryBack");
            if (alloweWebViewHistoryBack1 instanceof String) {
                alloweWebViewHistoryBack = "true".equals(alloweWebViewHistoryBack1);
            } else if (alloweWebViewHistoryBack1 instanceof Boolean) {
                alloweWebViewHistoryBack = (Boolean) alloweWebViewHistoryBack1;
            }

            // Only a parameter equal to "true" after trimming turns on the custom-button script
            // that runs after each page finish.
            String hasCBStr = uri.getQueryParameter("hasCustomButton");
            if (hasCBStr != null && "true".equals(hasCBStr.trim())) {
                hasCustomButton = true;
            }
            saveFormatData = extras.getBoolean(IN_PARAM_SAVE_FORMAT_DATA, true);

            // Both post flags arrive as strings; only the exact text "true" counts, and
            // isPostEncode64 defaults to true.
            String isPostUrlStr = extras.getString("isPostUrl", "false");
            isPostUrl = "true".equals(isPostUrlStr);

            isPostEncode64 = "true".equals(extras.getString("isPostEncode64", "true"));
        }

        // Called only after the extras are parsed but before any view work, since setContentView
        // and getSupportActionBar need the created activity.
        super.onCreate(savedInstanceState);

        // When more than two instances are paused, the oldest is polled and finished if still
        // alive. For example, with three queued, creating a fourth finishes the first and leaves
        // two queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (BrowserActivity.pausedInstance.size() > 2) {
                Activity instance = BrowserActivity.pausedInstance.poll().get();
                if (instance != null) {
                    instance.finish();
                }
            }
        }

        // Registered under the same key that onDestroy unregisters.
        NetworkManager.registerListener("h5_container", this);
        setContentView(getContentLayoutResId());
        addWaterMask(originalurl);
        // The app code selects which progress view is placed in the page.
        final String appCode = RuntimeConfig.getAppCode();
        if ("cunsuperb".equals(appCode)) {
            progress = new SuperbProgressView(this);
        } else {
            progress = new CunProgressView(this);
        }


        // The handler must exist before the web view, JS APIs and filters are wired up, since each
        // of them receives it.
        mHandle = new ReleasableHandler(this);
        browserWebView = (BrowserHybridWebView)findViewById(R.id.BrowserWebView);
        browserWebView.setOutHandler(mHandle);
        // The progress view is detached from any parent before being passed to the web view's UI
        // model, because a view can have only one parent.
        if(progress.getParent() != null) {
            final ViewGroup parent = (ViewGroup)progress.getParent();
            parent.removeView(progress);
        }

        browserWebView.getWvUIModel().a();
        browserWebView.getWvUIModel().a(progress);
        cunErrorView = new CunErrorView(this);
        browserWebView.getWvUIModel().b(cunErrorView);
        cunErrorView.setOnReloadClickListener(new ErrorViewReloadListener(this));

        // Downloads started by the page arrive in onDestroy's counterpart onDownloadStart on this
        // activity.
        browserWebView.setDownloadListener(this);
        browserWebView.setOnLongClickListener(null);

        // The long-click listener is cleared and the web view is registered for a context menu, so
        // a long press builds the link and image menu in onCreateContextMenu.
        registerForContextMenu(browserWebView);
        CunJsApiManager.initJsApi(this, browserWebView, mHandle);
        WVCamera.registerUploadService(android.taobao.windvane.extra.jsbridge.c.class);
        // The filter must be set before processFilter runs from handleCtParam, which returns early
        // without it.
        filter = new BrowserUrlFilter(this, mHandle, browserWebView);
        browserWebView.setFilter(filter);
        browserWebView.setWebViewClient(new CommonWebViewClient(this, filter));
        // A POST load needs a non-null postdata extra; its bytes are Base64-encoded unless
        // isPostEncode64 is false. The method then returns, so the spm tag, action bar styling, ct
        // parameters and the create message are skipped for POST pages.
        if (isPostUrl) {
            String postData = extras.getString("postdata");
            if (postData != null) {
                byte[] postDataByte = postData.getBytes();
                if (isPostEncode64) {
                    postDataByte = Base64.encode(postDataByte, Base64.DEFAULT);
                }
                browserWebView.postUrl(originalurl, postDataByte);
                s.d(TAG, "post Url originalurl is  " + originalurl);
                return;
            }
        }
        // forceAllH5=true keeps the page in the web view: it is passed to the URL filter and skips
        // the Nav check below.
        if (uri.isHierarchical()) {
            String forceAllH5 = uri.getQueryParameter("forceAllH5");
            if(forceAllH5 != null && "true".equals(forceAllH5.trim())){
                forceWebView = true;
            }
        }
        filter.setForceWebView(forceWebView);
        // This local filter shadows the field for the rest of onCreate; it only decides the URL to
        // load.
        UrlPreloadFilter filter = new UrlPreloadFilter(this, getIntent(), mHandle, browserWebView);
        url = filter.preloadURL(originalurl);
        // A null preload result loads the original URL directly and stops here, so none of the
        // later setup runs.
        if (url == null) {
            browserWebView.superLoadUrl(originalurl);
            s.d(TAG, "UrlpreLoadFilter result is null, and call superLoadUrl.");
            return;
        } else {
            // A true basefiltrate result stops setup with the activity still open, while a true
            // filtrate result also finishes it.
            if (filter.basefiltrate(url)) {
                return;
            }
            if (filter.filtrate(url)) {
                finish();
                return;
            }
        }

        Uri jumpUri = Uri.parse(url);
        // Unless the intent carries either hybrid category or forceAllH5 was set, the URL is
        // offered to Nav; when that returns true this activity finishes.
        if (!intent.hasCategory("com.taobao.intent.category.HYBRID_UI") && !intent.hasCategory("com.taobao.intent.category.MORE_WINDOW") && !forceWebView) {
            if (Nav.a(this).c().a(jumpUri)) {
                finish();
                return;
            }
        }
        boolean isDisableSameOriginPolicy = Boolean.parseBoolean(intent.getStringExtra("disableSameOriginPolicy"));
        if (isDisableSameOriginPolicy && BrowserFacade.isTrustedUrl(url)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            }
        }
        // The title extra is also kept in a static that onDestroy clears.
        String tempTitle = null;
        if (extras != null) {
            tempTitle = extras.getString("myBrowserTitle");
            TBBrowserConstants.tempBrowserTitle = tempTitle;
            if (tempTitle != null) {
                getSupportActionBar().setTitle(tempTitle);
            }
        }

        // Processes the ct extras before loading, so a blocked API, URL checking state and
        // override filters already apply to the first page.
        handleCtParam(intent);
        // Appends spm to url, so it must run after url is set and before the load.
        handleSpm(intent);
        browserWebView.loadUrl(url);
        browserWebView.setSafeFormatData(saveFormatData);
        // Hidden only now, after the load has started, when the intent asked for a hidden title.
        if (t1) {
            AdapterUtils.safehideActionbar(this);
        }

        // Three calls set the up indicator: this app-code choice, the tinted back icon just below,
        // and applyMaterialTheme's tinted icon, whose choice is the one shown.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            if("cunpartner".equals(RuntimeConfig.getAppCode())){
                actionBar.setHomeAsUpIndicator(R.drawable.ic_brower_toolbar_back);
            } else{
                actionBar.setHomeAsUpIndicator(R.drawable.cun_h5_container_back);
            }
        }
        // The action bar is used here without a null check, unlike the block above.
        ThemeConfig themeConfig = ThemeManager.getInstance().getCurTheme();
        actionBar.setBackgroundDrawable(new ColorDrawable(themeConfig.getActionBarBackgroundColor()));
        {
            View view = findViewById(R.id.action_bar);
            Drawable source = ContextCompat.getDrawable(this, R.drawable.ic_brower_toolbar_back);
            Drawable draw = new InverseColorDrawable(source, themeConfig.getToolbarIconColor());
            actionBar.setHomeAsUpIndicator(draw);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // mToolbar is set only when the action_bar view is a Toolbar, and every later title or
            // overflow styling is skipped while it stays null.
            if (view != null && view instanceof Toolbar) {
                mToolbar = (Toolbar) view;
                mToolbar.setTitleTextColor(themeConfig.getTitleTextColor());
                mToolbar.setSubtitleTextColor(themeConfig.getSubTitleTextColor());
            }
        }

        // Failures in the user-agent hint are only logged and never stop page creation.
        try{
            String ua = browserWebView.getUserAgentString();
            BundlePlatform.getService(DebugService.class).showUCKernelEnabledHint(ua);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }

        BundlePlatform.getService(TraceApi.class).destroyPage(this);
        // Lifecycle messages carry the URL without its query plus a marker, such as "##create##".
        BundlePlatform.sendMessage(2,getPostMessage("##create##"));
        applyMaterialTheme();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Home closes the page outright instead of walking back in web history.
        if( item.getItemId() == android.R.id.home ) {
            finish();
        }
        return super.onOptionsItemSelected( item );
    }

    /**
     * Runs last in onCreate, so its colors and icon replace the ones set earlier there.
     */
    public void applyMaterialTheme(){
        ThemeConfig theme = ThemeManager.getInstance().getCurTheme();
        setActionBarBackgroundColor(theme.getActionBarBackgroundColor());
        setActionBarTitleColor(theme.getNormalTitleTextColor(), theme.getSubTitleTextColor());
        setActionBarIconColor(theme.getActionBarIconColor());

        if(getSupportActionBar() != null){
            getSupportActionBar().setElevation(
                    getResources().getDimension(R.dimen.cun_uikit_toolbar_elevation)
            );
        }
    }

    /**
     * A null action bar, such as with a theme that has none, is skipped.
     */
    private void setActionBarBackgroundColor(@ColorInt int actionBarBackground){
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setBackgroundDrawable(new ColorDrawable(actionBarBackground));
        }
    }

    /**
     * Only applies when the action bar view is a Toolbar.
     */
    private void setActionBarTitleColor(@ColorInt int normalTitleTextColor, @ColorInt int subTitleTextColor){
        if(mToolbar != null){
            mToolbar.setTitleTextColor(normalTitleTextColor);
            mToolbar.setSubtitleTextColor(subTitleTextColor);
        }
    }

    /**
     * Tints the back drawable with the theme color through InverseColorDrawable before using it as
     * the up indicator.
     */
    private void setActionBarIconColor(@ColorInt int actionBarIconColor){
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            Drawable source = ContextCompat.getDrawable(this, R.drawable.back);
            Drawable draw = new InverseColorDrawable(source, actionBarIconColor);
            actionBar.setHomeAsUpIndicator(draw);

        }
    }


    /**
     * True only for a cunOutSide value of exactly "true"; a parse failure counts as false.
     */
    private boolean judgeNeedOutSideOpen(String originalurl) {
        try {
            Uri uri = Uri.parse(originalurl);
            String openParam = uri.getQueryParameter("cunOutSide");
            return StringUtils.isNotBlank(openParam) && "true".equals(openParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK puts the external app in its own task, since this activity finishes
     * right after the call.
     */
    private void openByOutSideBrowser(String url) {
        try {
            Uri outside = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, outside);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(this, "打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    @LayoutRes
    protected int getContentLayoutResId(){
        return R.layout.browser;
    }

    /**
     * The same handler serves both menus; item id 0 copies mImageUrl, 1 saves the image and 2
     * opens the link externally.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);


        // For a link the extra is the link URL; for an image, or an image inside a link, it is the
        // image URL, so a linked image is saved rather than followed.
        WebView.HitTestResult result = browserWebView.getHitTestResult();

        if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            mImageUrl = result.getExtra();
            menu.setHeaderTitle("链接操作");
            menu.add(0, 2, 0, "用其它应用打开").setOnMenuItemClickListener(handler);
            menu.add(0, 0, 1, "复制链接").setOnMenuItemClickListener(handler);
        }

        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
            || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            mImageUrl = result.getExtra();
            menu.setHeaderTitle("图片操作");
            menu.add(0, 0, 0, "复制图片链接").setOnMenuItemClickListener(handler);
            menu.add(0, 1, 1, "保存图片").setOnMenuItemClickListener(handler);
        }

    }

    /**
     * Every branch returns true, so the menu item click is treated as handled.
     */
    MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case 0:
                    putTextIntoClipboard(BrowserActivity.this, mImageUrl);
                    break;
                case 1:
                    startDownloadImage();
                    break;
                case 2:
                    // An ACTION_VIEW with no app to handle it raises ActivityNotFoundException,
                    // which is caught and shown as a centered toast.
                    Uri uri = Uri.parse(mImageUrl);
                    Intent openIntent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(openIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast toast = Toast.makeText(BrowserActivity.this, "对不起，您的设备找不到相应程序", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * A blank URL only shows a toast; otherwise a progress dialog opens and is passed to the
     * download callback with this activity.
     */
    public void startDownloadImage() {
        if(StringUtils.isBlank(mImageUrl)){
            Toast.makeText(this, "图片链接为空", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog2 progressDialog = ScreenUtil.showProgressDialog(this, "正在下载...", "请稍等", null);
        DownloadImgUtil.downloadImgToFile(this, mImageUrl, new ImageDownloadCallback(this, progressDialog));
    }

    private void handleSpm(Intent intent) {
        boolean disableAutoSpm = Boolean.parseBoolean(intent.getStringExtra("_ctDisableSpm"));
        if(disableAutoSpm){
            return;
        }

        TraceApi traceApi = BundlePlatform.getService(TraceApi.class);
        String spmcnt = traceApi.getPageName(this);
        if(StringUtils.isNotBlank(spmcnt)){
            Uri u = Uri.parse(url);
            String urlspm = u.getQueryParameter("spm");
            if(StringUtils.isBlank(urlspm)){
                url = UriUtils.appendQueryParam(url, "spm", spmcnt);
            }
        }
    }

    private void handleCtParam(Intent intent)
    {


        // With _hideTBNaviBar "true", the setNaviBarHidden JS API is disabled for this web view;
        // onDestroy removes that block.
        disableHideBar = Boolean.parseBoolean(intent.getStringExtra("_hideTBNaviBar"));
        if(disableHideBar){
            ApiFilter.disableApi("setNaviBarHidden", browserWebView);
        }

        // Passes URL checking to a static that onDestroy always resets to false.
        BrowserFacade.setDisableUrlChecking(Boolean.parseBoolean(intent.getStringExtra("_ctDisableCheckUrl")));

        try{
            // If parsing throws, cleanCookie stays null and no cookies are cleared later.
            String cookstr = intent.getStringExtra("_cleanSessionCookie");
            cleanCookie = new JSONObject(cookstr);
        }catch(Exception e){}

        processJsPatch(intent);

        processFilter(intent);

        // The provider registration is paired with the unregister call in onDestroy.
        BundlePlatform.registerProvider(TaskEvent.class, receiver);
    }

    private void processJsPatch(Intent intent) {
        String jspatch = intent.getStringExtra("_pageLoadedJs");
        if(!StringUtils.isNotBlank(jspatch))
            return;

        JSONObject jo = null;
        try{
            jo = new JSONObject(jspatch);
        }catch(Exception e){}

        if(jo != null){
            Iterator<String> kit = jo.keys();
            while (kit.hasNext()) {
                String key = kit.next();
                jsPatch.put(key, jo.optString(key));
            }
        }
    }

    /**
     * Without a filter, a blank extra, or a valid JSON array, nothing is registered and
     * hasBizUrlOverrided stays false.
     */
    private void processFilter(Intent intent){
        if(filter == null){
            return;
        }

        String uri = intent.getStringExtra("_overrideUrl");
        if(StringUtils.isBlank(uri)){
            return;
        }

        JSONArray ja = null;
        try {
            ja = new JSONArray(uri);
        } catch (JSONException e) {
            CunLogger.logStackTrace(e);
        }

        if(ja == null){
            return;
        }

        hasBizUrlOverrided = true;
        final BaseFilter rules = new OverrideUrlFilter(this, ja);
        // One OverrideUrlFilter instance, built once from the array, is returned for every URL and
        // context.
        filter.registerURLFilter(new FilterUrl() {
            @Override
            public BaseFilter getFilter(String s, Context context) {
                return rules;
            }
        });
    }

    /**
     * Resumes the web view first. A pending needRefresh reload wins over the pop event, and the
     * static pop flag is cleared so only this resume fires it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        s.b(TAG, "onResume.");
        if (browserWebView != null) {
            browserWebView.resume();
            if (needRefresh){
                needRefresh = false;
                browserWebView.reload();
            } else if(TBBrowserConstants.ACTIVITY_FROM_WEBVIEW_POP){
                TBBrowserConstants.ACTIVITY_FROM_WEBVIEW_POP = false;
                browserWebView.getWVCallBackContext().fireEvent("WindVane.fromWebViewPop", "{}");
            }
        }
        // Sent on every resume, including the first one after create.
        BundlePlatform.sendMessage(2,getPostMessage("##appear##"));


    }


    @Override
    protected void onRestart() {
        s.b(TAG, "onRestart.");
        super.onRestart();
    }

    @Override
    public void onLowMemory() {
        if (browserWebView != null) {
            browserWebView.onLowMemory();
        }
    }

    /**
     * Teardown runs before super.onDestroy, while the handler, views and bitmaps are still
     * reachable.
     */
    @Override
    protected void onDestroy() {
        // Clears the title shared through the static so the next browser does not inherit it.
        TBBrowserConstants.tempBrowserTitle = null;
        s.b(TAG, "onDestroy.");
        ActivityStack.remove(this);
        while(pausedInstance.remove(weakthis));
        NetworkManager.unregisterListener("h5_container");
        BrowserFacade.setDisableUrlChecking(false);
        if(disableHideBar){
            ApiFilter.remove("setNaviBarHidden", browserWebView);
        }

        // The handler is deactivated and dropped first, so messages posted during the rest of
        // teardown do not reach handleMessage.
        if(mHandle != null) {
            mHandle.deactivate();
            mHandle = null;
        }

        // Recycled bitmaps can no longer be drawn, so the fields are nulled to keep the menu from
        // using them.
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        // menuItemSubRight is only cleared when it holds a bitmap; an item with a resource or font
        // icon is left set.
        if (menuItemSubRight != null && menuItemSubRight.iconBitemap != null) {
            menuItemSubRight.iconBitemap.recycle();
            menuItemSubRight = null;
        }

        if(menuItemRight != null && menuItemRight.iconBitemap != null){
            menuItemRight.iconBitemap.recycle();
            menuItemRight = null;
        }

        if(menuItemList != null && menuItemList.size()>0) {
            for(ActionBarMenuItem item:menuItemList){
                if(item.iconBitemap != null){
                    item.iconBitemap.recycle();
                }
            }
            menuItemList = null;
        }


        // Filter and handler links are removed before destroy, so the destroyed web view keeps no
        // path back into this activity.
        if (browserWebView != null) {
            browserWebView.setFilter(null);
            browserWebView.setOutHandler(null);
            browserWebView.setVisibility(View.GONE);
            browserWebView.removeAllViews();
            browserWebView.destroy();
            browserWebView = null;
        }

        // Cancels an icon download still in flight so its callback does not arrive after teardown.
        if(mlinkTicket != null){
            mlinkTicket.cancel();
            mlinkTicket = null;
        }

        // For each domain, each ';'-separated name is overwritten with an empty value.
        // {"a.example":"sid;tk"} sets "sid=\"\"; domain=a.example" and "tk=\"\"; domain=a.example"
        // for a.example.
        if(cleanCookie != null){
            CookieManager cm = CookieManager.getInstance();
            final Iterator<String> keys = cleanCookie.keys();
            while(keys.hasNext()){
                final String domain = keys.next();
                final String subcookies = cleanCookie.optString(domain);
                if(StringUtils.isNotBlank(subcookies)){
                    final String[] cookArray = subcookies.split(";");
                    for(String subcook : cookArray){
                        final StringBuilder cook = new StringBuilder();
                        cook.append(subcook);
                        cook.append("=\"\"; domain=");
                        cook.append(domain);
                        cm.setCookie(domain, cook.toString());
                    }
                }
            }
        }

        // The event carries this instance's hash code, matching the instance that registered the
        // override filter.
        if(hasBizUrlOverrided){
            TimedEvent tastEvent = new TimedEvent(this.hashCode());
            tastEvent.flagged = true;
            BundlePlatform.postEvent(tastEvent);
        }

        BundlePlatform.unregisterProvider(TaskEvent.class, receiver);
        super.onDestroy();
        isHookNativeBack = false;

        // Callbacks are dropped after super.onDestroy, so no result can reach them any more.
        mOnActivityResultListeners4Media.clear();

        BundlePlatform.sendMessage(2,getPostMessage("##destroy##"));
    }

    /**
     * Only the pause call depends on the web view; queueing this instance runs either way.
     */
    @Override
    protected void onPause() {
        if (browserWebView != null)
            browserWebView.pause();

            // contains keeps one entry per instance, relying on weakthis being the same object
            // each time.
            if (!pausedInstance.contains(weakthis)){
                pausedInstance.offer(weakthis);
            }
        s.b(TAG, "onPause.");
        super.onPause();

        BundlePlatform.sendMessage(2,getPostMessage("##hide##"));

    }


    private String getPostMessage(String leftWord){
        if(TextUtils.isEmpty(originalurl))
            return originalurl + leftWord;
        if(originalurl.indexOf("?") != -1){
            String[] temp = originalurl.split("\\?");
            return temp[0]+leftWord;
        }return originalurl + leftWord;
    }

    /**
     * Returns true for every code handled here; unknown codes go to BrowserController, whose
     * result is returned unchanged.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 88: // return data to the caller, going back in the page history first
                // The result is put on the launching intent itself and set as RESULT_OK, then one
                // history step is taken; only when none is left does the activity finish.
                String resultData = (String) msg.obj;
                Intent intent = getIntent();
                intent.putExtra("data", resultData);
                setResult(Activity.RESULT_OK, intent);

                if(!browserWebView.back()){
                    finish();
                    overridePendingTransition(R.anim.h5container_push_right_in, R.anim.h5container_push_right_out);
                }
                break;
            case 59: // load a url rewritten by the url filter
                // Counts each filter-driven reload before loading the rewritten URL.
                BundlePlatform.getService(TraceApi.class).recordMetric("Page_Browser","BrowserActivity.handleMessage.HANDLER_WHAT_FILTERURLSID",1.0);
                browserWebView.loadUrl((String) msg.obj);
                break;
            case 402: // page load error
                // Hides the spinner only if it is showing, then reveals the error view; the
                // failure is logged only when both url and cause are non-blank.
                if (progress.isShown()) {
                    progress.setVisibility(View.INVISIBLE);
                    progress.hide();
                }
                if (cunErrorView != null) {
                    cunErrorView.setVisibility(View.VISIBLE);
                }
                if (msg.getData() != null && StringUtils.isNotBlank(msg.getData().getString("url")) &&
                        StringUtils.isNotBlank(msg.getData().getString("cause"))) {
                    CunLogger.warn("CunBrowserException", "url: " + msg.getData().getString("url") + " cause: " + msg.getData().getString("cause"));
                }
                break;
            case 401: // page loaded
                // Closes the page trace for url, which may differ from the page that actually
                // loaded, held in mYyzUrl.
                TraceApi traceApis = BundlePlatform.getService(TraceApi.class);
                traceApis.finishH5Page(url);

                mYyzUrl = (String) msg.obj;
                if (progress.isShown()) {
                    progress.setVisibility(View.INVISIBLE);
                    progress.hide();
                }

                // Looks up a script by the loaded page's host and path; on older platforms the
                // same string is passed to loadUrl instead of evaluateJavascript.
                String jspatch = getJsPatch(mYyzUrl);
                if (StringUtils.isNotBlank(jspatch)) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        browserWebView.evaluateJavascript(jspatch, null);
                    } else{
                        browserWebView.loadUrl(jspatch);
                    }
                }

                // Runs the meta script on every page load, after the optional patch.
                handleMetaInfo();
                break;
            case 400: // page load started
                TraceApi traceApis1 = BundlePlatform.getService(TraceApi.class);
                // Shows the progress view only if it is not already shown, so repeated start
                // events do not restart it.
                traceApis1.startH5Page(url);

                if (!progress.isShown()){
                    progress.setVisibility(View.VISIBLE);
                    progress.show();
                }
                break;
            case 1104: // title updated
                try {
                    setTitleInternal(msg);
                } catch (Exception e) {
                    CunLogger.logStackTrace(e);
                }
                break;
            case 136: // open a url in another app
                Uri uri = Uri.parse((String) msg.obj);
                Intent taobaointent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(taobaointent);
                } catch (ActivityNotFoundException e) {
                    Toast toast = Toast.makeText(this, "对不起，您的设备找不到相应程序", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case 1102:
                // Launches from a push message hand a fixed URL to the Nav chain instead of
                // closing; all other launches just finish.
                if(getIntent().hasExtra("isfrompushMsg")){
                    Nav.a(getApplicationContext()).b("http://m.mall.example/index.htm");
                }else{
                    finish();
                }
                break;
            case MSG_FINISH:
            {
                finish();
                overridePendingTransition(R.anim.h5container_push_right_in, R.anim.h5container_push_right_out);
            }
            break;
            case MYTAOBAO_BIND_CARD:
            {
                // Builds the bind-card intent from a JSON string in the message data. Fields are
                // put in order and any parse failure stops there: a non-numeric fromSource throws
                // in Integer.valueOf, so none of the fields is put and the activity starts with an
                // empty bundle.
                BundlePlatform.getService(TraceApi.class).recordMetric("Page_Browser","BrowserActivity.handleMessage.MYTAOBAO_BIND_CARD",1.0);
                Intent bindCardIntent = new Intent();
                bindCardIntent.setAction("com.taobao.tao.mytaobao.bindcard");
                bindCardIntent.setData(Uri.parse("http://m.mall.example/go/goBindCard.htm"));
                Bundle bindCardBundle = new Bundle();
                try {
                    JSONObject bindCardData = new JSONObject(msg.getData().getString("data"));
                    bindCardBundle.putInt("fromSource", Integer.valueOf(bindCardData.getString("fromSource")));
                    bindCardBundle.putBoolean("bind_card_switch", bindCardData.getBoolean("bind_card_switch"));
                    bindCardBundle.putString("user_id", bindCardData.getString("user_id"));
                } catch (Exception e) {}
                bindCardIntent.putExtras(bindCardBundle);
                try {
                    // The result returns to onActivityResult under this same code, which reaches
                    // the registered listeners.
                    startActivityForResult(bindCardIntent, MYTAOBAO_BIND_CARD);
                } catch (Exception e) {
                    s.c(TAG, "start BindCardActivity failed: " + e.toString());
                }
            }
            break;
            case MYTAOXIAOPU_BIND_CARD:
            {
                // Same as the previous case, plus tb_user_id as the last field, which is put only
                // if every earlier field parsed.
                BundlePlatform.getService(TraceApi.class).recordMetric("Page_Browser","BrowserActivity.handleMessage.MYTAOIAOPU_BIND_CARD",1.0);
                Intent bindCardIntent = new Intent();
                bindCardIntent.setAction("com.taobao.tao.mytaobao.bindcard");
                bindCardIntent.setData(Uri.parse("http://m.mall.example/go/goBindCard.htm"));
                Bundle bindCardBundle = new Bundle();
                try {
                    JSONObject bindCardData = new JSONObject(msg.getData().getString("data"));
                    bindCardBundle.putInt("fromSource", Integer.valueOf(bindCardData.getString("fromSource")));
                    bindCardBundle.putBoolean("bind_card_switch", bindCardData.getBoolean("bind_card_switch"));
                    bindCardBundle.putString("user_id", bindCardData.getString("user_id"));
                    bindCardBundle.putString("tb_user_id", bindCardData.getString("tb_user_id"));
                } catch (Exception e) {}
                bindCardIntent.putExtras(bindCardBundle);
                try {
                    startActivityForResult(bindCardIntent, MYTAOXIAOPU_BIND_CARD);
                } catch (Exception e) {
                    s.c(TAG, "start BindCardActivity failed: " + e.toString());
                }
            }
            break;
            case 1103: { // page finished
                // The custom-button script is injected after each finished page, but only when the
                // intent URL asked for it.
                if (progress.isShown()) {
                    progress.setVisibility(View.INVISIBLE);
                    progress.hide();
                }

                if (browserWebView != null) {
                    if(hasCustomButton){
                        browserWebView.loadUrl(TBBrowserConstants.Injectjs);
                    }

                }
            }
            break;
            case 1112:
                // Uses result code 1, not RESULT_OK, with the string under "data", then closes.
                String result = (String) msg.obj;
                Intent data = new Intent();
                data.putExtra("data", result);
                setResult(1, data);
                finish();
                break;
            case 1109: // custom title button: load its icon
                Bundle b = (Bundle) msg.obj;
                // Both fields are stored even when empty. The icon download starts if either is
                // non-empty, always using mlinkhref as the address, with caching off. Any failure
                // is swallowed, leaving no ticket.
                mlinkhref = b.getString("linkhref");
                mlinkonclick = b.getString("linkonclick");
                if(!(TextUtils.isEmpty(mlinkhref) && TextUtils.isEmpty(mlinkonclick))){

                    try{
                        DownloadConfig config = new DownloadConfig();
                        config.cacheEnabled = false;
                        config.callback = new MlinkImageDownloadCallback(this);

                        mlinkTicket = BundlePlatform.getService(NetworkClient.class).buildUploadTask(mlinkhref, config);
                    } catch (Exception ex) {
                    }


                }
                break;
            case 1110: // show or hide the action bar
                // arg1 1 shows and 0 hides the action bar; any other value leaves it as is.
                if (msg.arg1 == 1) {
                    if(!getSupportActionBar().isShowing()){
                        getSupportActionBar().show();
                    }
                } else if (msg.arg1 == 0) {
                    if(getSupportActionBar().isShowing()){
                        getSupportActionBar().hide();
                    }
                }
                break;
            case 1111:
                // Any arg1 other than 1 stops page titles from being applied unless a title
                // message sets arg1 111.
                if (msg.arg1 == 1) {
                    readTitle = true;
                } else {
                    readTitle = false;
                }
                break;
            case 1119:
                // Same result shape as the earlier result case: code 1 with the string under
                // "data".
                String returnData = (String) msg.obj;
                Intent mydata = new Intent();
                mydata.putExtra("data", returnData);
                setResult(1, mydata);
                finish();
                break;
            case 1117: // "add to desktop" menu entry
                // hideActionBarItem only turns the entry off and keeps the old shortcut fields.
                // Otherwise, bitmap bytes take precedence over a bitmap_file path, and if neither
                // is given shortcut_bitmap keeps its previous value.
                Bundle back = (Bundle) msg.obj;
                boolean hide = back.getBoolean("hideActionBarItem", false);
                if (hide) {
                    isaddDesktop = false;
                } else {
                    shortcut_title = back.getString("title");
                    shortcut_icon = back.getString("icon");
                    shortcut_url = back.getString("url");
                    shortcut_buttonText = back.getString("buttonText");
                    byte[] bts = back.getByteArray("bitmap");

                    String bitmap_file = back.getString("bitmap_file");
                    if (bts != null) {
                        shortcut_bitmap = BitmapFactory.decodeByteArray(bts, 0, bts.length);
                    } else if(StringUtils.isNotBlank(bitmap_file)){
                        shortcut_bitmap = BitmapFactory.decodeFile(bitmap_file);
                    }

                    isaddDesktop = true;
                }
                // Asks for a menu rebuild, which is when the new state becomes visible.
                supportInvalidateOptionsMenu();
                break;
            case 1113: // secondary right action bar item
                // The hide flag comes from the message data bundle, but the item from msg.obj; an
                // obj that is not an ActionBarMenuItem changes nothing.
                Bundle has = msg.getData();
                boolean isHide = has.getBoolean("hideActionBarItem", false);
                if (isHide) {
                    menuItemSubRight = null;
                    supportInvalidateOptionsMenu();
                } else {
                    Object object = msg.obj;
                    if (object instanceof ActionBarMenuItem) {
                        menuItemSubRight = (ActionBarMenuItem) object;
                        supportInvalidateOptionsMenu();
                    }
                }
                break;
            case 1114: // right action bar item from a bundle
            {
                Bundle menuBundle = (Bundle) msg.obj;
                boolean isHideRight = menuBundle.getBoolean("hideActionBarItem", false);
                if (isHideRight) {
                    menuItemRight = null;
                    supportInvalidateOptionsMenu();
                } else {
                    ActionBarMenuItem actionBarMenuItem = new ActionBarMenuItem();
                    String title = menuBundle.getString("title");
                    String icon = menuBundle.getString("icon");

                    // The title wins over any icon. Without one, a non-native icon is loaded as a
                    // bitmap sized to the action bar height, and a native one is resolved as a
                    // font or resource id. The item replaces menuItemRight only when one of these
                    // succeeds.
                    boolean setSuccess = false;
                    if (StringUtils.isNotBlank(title)) {
                        actionBarMenuItem.title = title;
                        setSuccess = true;
                    } else {
                        boolean isFromNative = menuBundle.getBoolean("fromNative");
                        if(!isFromNative) {
                            setSuccess = actionBarMenuItem.setIconBitmap(icon, getActionBarHeight());
                        } else {
                            boolean isIconFont = menuBundle.getBoolean("iconFont");
                            if (isIconFont) {
                                TIconFontTextView testTv = new TIconFontTextView(this);
                                testTv.setText(BrowserUtil.getIconFontId(icon));
                                if(actionBarMenuItem.setIconFontId(icon) >= 0){
                                    setSuccess = true;
                                }
                            } else {
                                if(actionBarMenuItem.setIconResId(icon) >= 0){
                                    setSuccess = true;
                                }
                            }
                        }
                    }

                    if (setSuccess) {
                        menuItemRight = actionBarMenuItem;
                        supportInvalidateOptionsMenu();
                    }
                }

                break;
            }

            case 1115: // right action bar item with a native click listener
            {
                // The first of title, icon or iconFont present is used. An icon with fromNative
                // explicitly false is loaded as a bitmap, and otherwise, including when fromNative
                // is missing, it is treated as a resource name. The item always replaces
                // menuItemRight even when nothing resolves.
                HashMap<String, Object> objMap = (HashMap<String, Object>)msg.obj;
                ActionBarMenuItem actionBarMenuItem = new ActionBarMenuItem();
                if(objMap.containsKey("title")){
                    actionBarMenuItem.title = (String)objMap.get("title");
                }else if(objMap.containsKey("icon")){
                    if(objMap.containsKey("fromNative") && !((Boolean)objMap.get("fromNative"))){
                        actionBarMenuItem.setIconBitmap((String)objMap.get("icon"), getActionBarHeight());
                    }else {
                        actionBarMenuItem.setIconResId((String)objMap.get("icon"));
                    }
                }else if(objMap.containsKey("iconFont")){
                    actionBarMenuItem.setIconFontId(objMap.get("iconFont").toString());
                }
                if(objMap.containsKey("onClick")){
                    actionBarMenuItem.onClickListener = (View.OnClickListener)objMap.get("onClick");
                }

                menuItemRight = actionBarMenuItem;
                supportInvalidateOptionsMenu();
            }
            break;
            case 1213: // right action bar item with a native click listener, icon loaded safely
            {
                // Unlike the previous case, a missing fromNative flag loads the icon as a bitmap
                // through setIconBitmapBySafe; fromNative true uses a resource id and iconFont
                // true reads the font id from the icon value.
                HashMap<String, Object> objMap = (HashMap<String, Object>)msg.obj;
                ActionBarMenuItem actionBarMenuItem = new ActionBarMenuItem();
                if(objMap.containsKey("title")){
                    actionBarMenuItem.title = (String)objMap.get("title");
                }else if(objMap.containsKey("icon")){
                    if(objMap.containsKey("fromNative") && (Boolean)objMap.get("fromNative")){
                        actionBarMenuItem.setIconResId((String)objMap.get("icon"));
                    } else if(objMap.containsKey("iconFont") && (Boolean)objMap.get("iconFont")){
                        actionBarMenuItem.setIconFontId(objMap.get("icon").toString());
                    } else {
                        actionBarMenuItem.setIconBitmapBySafe((String)objMap.get("icon"), getActionBarHeight());
                    }
                }
                if(objMap.containsKey("onClick")){
                    actionBarMenuItem.onClickListener = (View.OnClickListener)objMap.get("onClick");
                }

                menuItemRight = actionBarMenuItem;
                supportInvalidateOptionsMenu();
            }
            break;
            case 1116: // overflow menu list
            {
                // The old list is emptied before anything else, so a hide request leaves an empty
                // list and the menu rebuild drops every overflow item.
                if(menuItemList == null){
                    menuItemList = new ArrayList<ActionBarMenuItem>();
                }else{
                    menuItemList.clear();
                }
                Bundle hasBundle = (Bundle)msg.obj;
                boolean isHideMenuList = hasBundle.getBoolean("hideActionBarItem", false);
                if (isHideMenuList) {
                } else {
                    String items = hasBundle.getString("param");
                    try {
                        JSONObject param = new JSONObject(items);

                        JSONArray list = param.optJSONArray("items");
                        if(list != null) {
                            // Entries without text are skipped, but the stored index is the
                            // position in the JSON array: items ["a", "", "c"] give menu entries
                            // with index 0 and 2, which tell the page which item was tapped.
                            for(int i=0;i<list.length();i++){
                                JSONObject json = list.optJSONObject(i);
                                ActionBarMenuItem actionBarMenuItem = new ActionBarMenuItem();
                                String text = json.optString("text");
                                if(!TextUtils.isEmpty(text)) {
                                    actionBarMenuItem.title = text;
                                    boolean isFromNative = json.optBoolean("fromNative", false);
                                    boolean isIconFont = json.optBoolean("iconFont", false);
                                    String icon = json.optString("icon");
                                    if(isFromNative){
                                        if(isIconFont){
                                            actionBarMenuItem.setIconFontId(icon);
                                        }else{
                                            actionBarMenuItem.setIconResId(icon);
                                        } }else {
                                        actionBarMenuItem.setIconBitmap(icon, getActionBarHeight());
                                    }
                                    actionBarMenuItem.data = new Intent();
                                    actionBarMenuItem.data.putExtra("index", i);
                                    this.menuItemList.add(actionBarMenuItem);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        s.e(TAG, "actionbar_menu_list parse param error, param: " + items);
                        break;
                    }
                }
                supportInvalidateOptionsMenu();
            }
            break;
            case 1107:
                // Stored until a file chooser result for request 2688 arrives in onActivityResult.
                mMultiUploadMsg = (ValueCallback<Uri[]>)msg.obj;
                break;
            case 1106:
                mUploadMsg = (ValueCallback<Uri>) msg.obj;
                break;
            case 1120:
                // Each bar message carries a JSON string under "params" in the message data; a
                // missing bundle or string is ignored.
                Bundle flowBarData = msg.getData();
                if(flowBarData!=null) {
                    String params = flowBarData.getString("params");
                    if(params != null) {
                        showFlowBar(params);
                    }
                }
                break;
            case 1121:
                Bundle tabBarData = msg.getData();
                if(tabBarData!=null) {
                    String tabParams = tabBarData.getString("params");
                    if(tabParams != null) {
                        showTabBar(tabParams);
                    }
                }
                break;
            case 1122:
                Bundle hiddenFlowB = msg.getData();
                if(hiddenFlowB!=null) {
                    String flowBarParams = hiddenFlowB.getString("params");
                    if(flowBarParams != null) {
                        hiddenFlowBar(flowBarParams);
                    }
                }
                break;
            case 1123:
                hiddenTabBar();
                break;
            case 1124: // landscape without action bar, or back to portrait
                // msg.obj must be a Boolean: true hides the action bar and forces landscape, false
                // shows it and forces portrait.
                if ((Boolean) msg.obj) {
                    getSupportActionBar().hide();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getSupportActionBar().show();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;

            case 1125:
            {
                String forbidden = (String) msg.obj;
                // Only the exact string "1" hides the action bar; any other value, including null,
                // shows it.
                if (!"1".equals(forbidden)){
                    getSupportActionBar().show();
                } else {
                    getSupportActionBar().hide();
                }
            }
            break;
            case 1127:
                browserController.addListener(msg.obj);
                break;
            case 1128:
                browserController.removeListener(msg.obj);
                break;
            case 1126:
                // Stays on for the rest of the activity's life; only onDestroy clears it.
                isHookNativeBack = true;
                break;
            case 1129: // full screen landscape
                getSupportActionBar().hide();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Full screen is entered with FLAG_FULLSCREEN, and the leaving case clears that
                // flag and FLAG_LAYOUT_NO_LIMITS.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case 1130: // leave full screen, back to portrait
                getSupportActionBar().show();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                break;
            default:
                return BrowserController.handleMessage(this, browserWebView, msg, msg.what);
        }
        return true;
    }

    /**
     * A missing action bar or a message that is not a TitleBean changes nothing.
     */
    private void setTitleInternal(Message msg) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        if (msg.obj instanceof TitleBean) {
            TitleBean titleBean = (TitleBean) msg.obj;
            String title = titleBean.getTitle();
            int priority = titleBean.getPriority();
            if (browserWebView != null && browserWebView.getUrl() != null){
                // A non-blank customtitle parameter in the current page URL replaces the title the
                // page sent.
                String custom = Uri.parse(browserWebView.getUrl()).getQueryParameter("customtitle");
                if (StringUtils.isNotBlank(custom)) {
                    title = custom;
                }
            }
            // arg1 111 forces the title even when page titles are not read
            if (!readTitle && msg.arg1 != 111) {
                title = "";
            }
            // An empty title never replaces the current one. Otherwise the title is applied only
            // if its priority is at least the highest applied so far: after a priority-2 title, a
            // priority-1 one is ignored but another priority-2 one is applied.
            if (!TextUtils.isEmpty(title) && priority >= titlePriority) {
                actionBar.setTitle(title);
                titlePriority = priority;
            }
            // Colors are applied even when the title was dropped; they go through
            // Color.parseColor, which throws on a bad value, and handleMessage catches and logs
            // that.
            if(!TextUtils.isEmpty(titleBean.getTitleColor())){
                if(mToolbar != null){
                    int titleColor = Color.parseColor(titleBean.getTitleColor());
                    mToolbar.setTitleTextColor(titleColor);
                }
            }
            if(!TextUtils.isEmpty(titleBean.getTitleViewBgColor())){
                int bgColor = Color.parseColor(titleBean.getTitleViewBgColor());
                actionBar.setBackgroundDrawable(new ColorDrawable(bgColor));
            }
        }
    }

    /**
     * Returns the first entry whose key has the same host and path as the URL, so query strings
     * are ignored; HashMap order decides which of several matching keys wins.
     */
    private String getJsPatch(String url) {
        Uri dst = UriUtils.parseUri(url);
        if(dst == null){
            return null;
        }

        for(Map.Entry<String, String> e: jsPatch.entrySet()){
            if(UriUtils.isSameHostAndPath(UriUtils.parseUri(e.getKey()), dst)){
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * Unlike onCreate there is no basefiltrate step, and a true filtrate result only skips the
     * load without finishing. An empty URL posts MSG_FINISH through the handler instead of
     * finishing directly.
     */
    private String preBrowserFilter(String originalurl) {
        String myurl = null;
        if (TextUtils.isEmpty(originalurl)) {
            s.d(TAG, "originalurl is null, and finish activity.");
            mHandle.sendEmptyMessage(BrowserActivity.MSG_FINISH);
            return null;
        }

        UrlPreloadFilter filter = new UrlPreloadFilter(this, getIntent(), mHandle, browserWebView);
        myurl = filter.preloadURL(originalurl);
        if (myurl == null) {
            browserWebView.superLoadUrl(originalurl);
            s.d(TAG, "UrlpreLoadFilter result is null, and call superLoadUrl.");
            return null;
        } else if (filter.filtrate(myurl)) {
            return null;
        }

        return myurl;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        s.b(TAG, "onNewIntent.");
        if (intent != null) {
            String newUrl = null;
            try{
                newUrl = intent.getStringExtra("myBrowserUrl");
            }catch(Exception e) {
                s.e(TAG, "fail to get intent extras");
            }
            // The myBrowserUrl extra takes precedence here, the reverse of onCreate's order.
            newUrl = TextUtils.isEmpty(newUrl)?intent.getDataString() : newUrl;
            url = preBrowserFilter(newUrl);
            s.b("CunTao", "Browser : onNewIntent 2:" + url);
            if (browserWebView != null) {
                if (url != null){
                    // Custom action bar items from the previous page are dropped before the new
                    // page loads.
                    reSetActionbarDefault();
                    browserWebView.loadUrl(url);
                }
            }

            // If the filter finished this activity, the URL is handed on through the Nav chain
            // with the hybrid category.
            if (isFinishing()){
                Nav.a(this).a("com.taobao.intent.category.HYBRID_UI").b(url);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The web view's back handling runs first, and the system default only when it does
            // not consume the key.
            if (onPanelKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Resets the meta API, then runs the meta script with a callback bound to this activity; a
     * null script means no meta is read.
     */
    protected void handleMetaInfo() {
        CunMetaApiManager.init();
        String jsStr = BrowserUtil.getMetaDataScript();
        if (null == jsStr) return;
        browserWebView.evaluateJavascript(jsStr, new PageMetaCallback(this));
    }

    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final BrowserHybridWebView webView = browserWebView;
            if (webView == null) {
                return false;
            }
            // The page's back-control script is asked first and the key is consumed. When the
            // script answers "false", the flag is set and the method calls itself again, this time
            // skipping the script and running the native steps. Any other answer means the page
            // handled back.
            if (isHookNativeBack && !isHookNativeBackByJs) {
                webView.evaluateJavascript("(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (value != null) {
                            if(value.equals("false")){
                                isHookNativeBackByJs = true;
                                onPanelKeyDown(KeyEvent.KEYCODE_BACK, null);
                            }
                        }
                    }
                });
                return true;
            }

            // Resets the flag, so the next back press asks the page script again.
            isHookNativeBackByJs = false;
            webView.getWVCallBackContext().fireEvent("WV.Event.Key.Back", "{}");

            if (MonitorService.getPerformanceMonitor() != null) {
                MonitorService.getPerformanceMonitor().didExitAtTime(webView.getUrl(), System.currentTimeMillis());
            }
            // While a page is loading, back stops the load and hides the spinner instead of
            // navigating.
            if (progress.isShown()) {
                progress.setVisibility(View.INVISIBLE);
                progress.hide();
                webView.stopLoading();
                return true;
            }
            String currentUrl = webView.getUrl();
            if(!TextUtils.isEmpty(currentUrl)){
                try{
                    Uri curUri = Uri.parse(currentUrl);
                    if(curUri != null){
                        // A page URL with disallowback=true turns off history back for the rest of
                        // this activity's life, so this press and later ones close the activity.
                        String disallowback = curUri.getQueryParameter("disallowback");
                        if ("true".equals(disallowback)){
                            alloweWebViewHistoryBack = false;
                        }
                    }
                }catch (Exception e){
                }
            }
            if (!alloweWebViewHistoryBack) {
                finish();
                return true;
            }
            // Walks back in the web history while any is left, otherwise closes.
            if (this.browserWebView.canGoBack()) {
                this.browserWebView.back();
            } else{
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The web view always sees the result first, whatever the request code.
        browserWebView.onActivityResult(requestCode, resultCode, intent);

        // 2688: file chooser result, 7000: data returned to the page
        if(requestCode == 2688) {
            // A cancel or empty result still answers both callbacks with null, so the page's
            // chooser is not left waiting.
            if (null == intent || resultCode != Activity.RESULT_OK) {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                }
                if (mMultiUploadMsg != null) {
                    mMultiUploadMsg.onReceiveValue(null);
                }
            } else {
                // The single-file callback takes precedence. For multiple files, a data URI gives
                // a one-element array; otherwise every ClipData item is used; with neither, null
                // is passed.
                if(mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(intent.getData());
                }else if(mMultiUploadMsg != null) {
                    Uri[] results = null;
                    if (resultCode == Activity.RESULT_OK) {
                        if (StringUtils.isNotBlank(intent.getDataString())) {
                            results = new Uri[]{Uri.parse(intent.getDataString())};
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ClipData clipData = intent.getClipData();
                                if (clipData != null) {
                                    results = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        results[i] = item.getUri();
                                    }
                                }
                            }
                        }
                    }
                    mMultiUploadMsg.onReceiveValue(results);
                }
            }
            // Both callbacks are cleared after any 2688 result so none is answered twice.
            mUploadMsg= null;
            mMultiUploadMsg = null;
        }else if(requestCode == 7000) {
            // A null intent is ignored; otherwise the "data" string is passed to the web view, and
            // any failure is swallowed.
            if (intent == null) {
                return;
            }

            try {
                String result = intent.getStringExtra("data");
                browserWebView.setDataOnActive(result);
            }catch (Exception e) {}
        } else {
            // Runs from the end so removing a one-shot listener by index does not shift the ones
            // not yet visited.
            for (int i = mOnActivityResultListeners4Media.size() - 1; i >= 0; i--) {
                ActivityResultCallback callback = mOnActivityResultListeners4Media
                        .get(i);
                callback.onActivityResult(requestCode, resultCode, intent);
                if (callback.isNeedRemoveAfterInvoke()) {
                    mOnActivityResultListeners4Media.remove(i);
                }
            }
        }
    }

    public void setUploadMsg(ValueCallback<Uri> inUploadMsg) {
        mUploadMsg = inUploadMsg;
    }


    /**
     * Clears the add-to-desktop entry, the custom button link, the right item and the overflow
     * list, then rebuilds the menu; the secondary right item is kept.
     */
    public void reSetActionbarDefault() {
            isaddDesktop = false;
            mlinkhref = null;
            menuItemRight = null;
            menuItemList = null;
            supportInvalidateOptionsMenu();
    }

    /**
     * Refreshes only when the progress view exists and is not visible, firing the refresh event
     * before reload; it returns false while a page is still loading.
     */
    public final boolean refreshCurrentPage() {
        BaseProcessView pv = progress;
        if (pv!=null && pv.getVisibility() != View.VISIBLE) {
            BundlePlatform.getService(TraceApi.class).recordEvent("RefreshWebView",(Map)null);
            if(null != browserWebView){
                browserWebView.getWVCallBackContext().fireEvent("WV.Event.Page.Refresh");
                browserWebView.reload();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The menu is rebuilt from fields on each invalidation, in this order: refresh, custom button,
     * secondary right item, right item, overflow list and the add-to-desktop entry.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        ThemeConfig theme = ThemeManager.getInstance().getCurTheme();

        Drawable refreshBgIcon = ContextCompat.getDrawable(this, R.drawable.tb_icon_actionbar_refresh);
        Drawable refreshDraw = new InverseColorDrawable(refreshBgIcon, theme.getToolbarIconColor());
        MenuItem refresh = menu.add("刷新").setIcon(refreshDraw);
        MenuItemCompat.setShowAsAction(refresh, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                s.d(TAG, "refresh current page!");
                // Posts the refresh message when the handler is still alive, then tries the reload
                // directly.
                if(BrowserActivity.this.getHandler() != null) {
                    BrowserActivity.this.getHandler().sendEmptyMessage(SystemMessageType.MSG_REFRESH_PAGE);
                }
                refreshCurrentPage();
                return true;
            }
        });

        // The custom button appears only after its icon bitmap has been loaded; a link with no
        // bitmap adds nothing.
        if (!TextUtils.isEmpty(mlinkhref)) {
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                MenuItem itembutton = menu.add("自定义").setIcon(drawable);
                MenuItemCompat.setShowAsAction(itembutton, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
                itembutton.setOnMenuItemClickListener(new MlinkMenuClickListener(this));
            }

        }
        if (browserWebView != null) {
			wvContext = browserWebView.getWVCallBackContext();
        }

        if (menuItemSubRight != null) {
            MenuItem itemSubRight = menu.add(StringUtils.nullToEmpty(menuItemSubRight.title));
            // Icon precedence: resource id, then font id, then bitmap, and last the title drawn in
            // the icon font.
            if(menuItemSubRight.iconResId > 0) {
                itemSubRight.setIcon(menuItemSubRight.iconResId);
            }else if(menuItemSubRight.iconFontId > 0) {
                setIconFontItem(itemSubRight, menuItemSubRight.iconFontId);
            }else if(menuItemSubRight.iconBitemap != null){
                Drawable setDrawable = new BitmapDrawable(getResources(), menuItemSubRight.iconBitemap);
                itemSubRight.setIcon(setDrawable);
            }else if(!TextUtils.isEmpty(menuItemSubRight.title)) {
                setIconFontItem(itemSubRight, menuItemSubRight.title);
            }

            // Always shown on the bar, with text added when the title is non-blank.
            int showAsAction = MenuItemCompat.SHOW_AS_ACTION_ALWAYS;
            if(!StringUtils.isBlank(menuItemSubRight.title)){
                showAsAction |= MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT;
            }
            MenuItemCompat.setShowAsAction(itemSubRight, showAsAction);

            itemSubRight.setOnMenuItemClickListener(new SubRightMenuClickListener(this));
        }

        if(menuItemRight != null){
            MenuItem itemRight = menu.add(StringUtils.nullToEmpty(menuItemRight.title));
            // Same precedence as above, except that a title-only right item gets no icon and is
            // shown as text.
            if(menuItemRight.iconResId > 0) {
                itemRight.setIcon(menuItemRight.iconResId);
            }else if(menuItemRight.iconFontId > 0) {
                setIconFontItem(itemRight, menuItemRight.iconFontId);
            }else if(menuItemRight.iconBitemap != null){
                Drawable setDrawable = new BitmapDrawable(getResources(), menuItemRight.iconBitemap);
                itemRight.setIcon(setDrawable);
            }else if(!TextUtils.isEmpty(menuItemRight.title)) {
            }

            int showAsAction = MenuItemCompat.SHOW_AS_ACTION_ALWAYS;
            if(!StringUtils.isBlank(menuItemRight.title)) {
               showAsAction |= MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT;
            }
            MenuItemCompat.setShowAsAction(itemRight, showAsAction);
            // The listener is captured now, so a later change to menuItemRight has no effect until
            // the next rebuild; it is called with a null view.
            final View.OnClickListener oc = menuItemRight.onClickListener;
            itemRight.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if(oc != null){
                        oc.onClick(null);
                    }
                    return true;
                }
            });
        }

        if(mToolbar != null ) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.cun_uikit_actionbar_menu_moreoverflow_ic);
            Drawable overFlowIcon = new InverseColorDrawable(drawable, theme.getOverflowIconColor());
            mToolbar.setOverflowIcon(overFlowIcon);
        }

        if(menuItemList != null && !menuItemList.isEmpty()){
            for(ActionBarMenuItem item : menuItemList){
                // Each overflow entry carries its Intent with the JSON index, which the click
                // listener reads to tell the page which item was chosen.
                final MenuItem itemBase = menu.add(item.title);

                if(item.iconResId > 0) {
                    itemBase.setIcon(item.iconResId);
                }else if(item.iconFontId > 0){
                    setIconFontItem(itemBase, item.iconFontId);
                }else if(item.iconBitemap != null){
                    Drawable setDrawable = new BitmapDrawable(getResources(), item.iconBitemap);
                    itemBase.setIcon(setDrawable);
                }else if(!TextUtils.isEmpty(item.title)) {
                    setIconFontItem(itemBase, item.title);
                }
                itemBase.setIntent(item.data);
                MenuItemCompat.setShowAsAction(itemBase, MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                itemBase.setOnMenuItemClickListener(new MoreMenuClickListener(this));
            }
        }
        if(isaddDesktop){
            // A missing button label falls back to the default add-to-desktop text, which is
            // stored in shortcut_buttonText.
            if(TextUtils.isEmpty(shortcut_buttonText)){
                shortcut_buttonText = "添加到桌面";
            }
            MenuItem refreshA = menu.add(shortcut_buttonText).setIcon(R.drawable.browser_addtodesktop);

            MenuItemCompat.setShowAsAction(refreshA, MenuItemCompat.SHOW_AS_ACTION_NEVER);
            refreshA.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent shortcutIntent = null;
                    // Nothing happens unless a shortcut URL was given. The shortcut reopens this
                    // class with myBrowserUrl and its title, and duplicate false is passed to the
                    // launcher.
                    if(StringUtils.isNotBlank(shortcut_url)) {
                        shortcutIntent = new Intent(Intent.ACTION_MAIN);
                        shortcutIntent.setClassName(BrowserActivity.this,className);
                        shortcutIntent.putExtra("isShortCut",true);
                        shortcutIntent.putExtra("myBrowserUrl", shortcut_url);

                        shortcutIntent.putExtra("shortCutTitle", shortcut_title);
                        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        Intent myIntent = new Intent();
                        myIntent.putExtra("android.intent.extra.shortcut.NAME", shortcut_title);
                        myIntent.putExtra("duplicate", false);
                        myIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                                shortcutIntent);
                        // Icon choice: the icon string if given, else the decoded shortcut bitmap,
                        // else the tinted back drawable's bitmap.
                        if(StringUtils.isBlank(shortcut_icon)){
                            if(shortcut_bitmap != null)
                                myIntent.putExtra("android.intent.extra.shortcut.ICON",shortcut_bitmap);
                            else{
                                Drawable source = ContextCompat.getDrawable(BrowserActivity.this, R.drawable.back);
                                Drawable draw = new InverseColorDrawable(source, theme.getActionBarIconColor());
                                BitmapDrawable bd =(BitmapDrawable) draw;
                                myIntent.putExtra("android.intent.extra.shortcut.ICON",bd.getBitmap());
                            }
                        }else{
                            myIntent.putExtra("android.intent.extra.shortcut.ICON", shortcut_icon);
                        }

                        // The shortcut is sent as a launcher install broadcast; no result comes
                        // back to this activity.
                        myIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                        BrowserActivity.this.sendBroadcast(myIntent);

                    }
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        // For one device manufacturer, the menu is rebuilt once on the first focus change, and
        // invalidateOnce keeps it from happening again.
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            if (!invalidateOnce) {
                supportInvalidateOptionsMenu();
                invalidateOnce = true;
            }
        }
    }
    @Override
    public void addOnActivityResultListener(ActivityResultCallback listener) {
        if (listener != null && !mOnActivityResultListeners4Media.contains(listener)) {
            mOnActivityResultListeners4Media.add(listener);
        }
    }

    /**
     * The id comes from the bar's own init. An existing bar with that id is removed first, so each
     * id maps to one view on screen.
     */
    private void showFlowBar(String params) {
        FlowBar fb = new FlowBar(this);
        String flowBarId = fb.init(params);
        if(flowBarMap.containsKey(flowBarId)) {
            hiddenFlowBar(flowBarId);
        }

        RelativeLayout flowLayout = fb.createLayout();
        ViewGroup parent = (ViewGroup)findViewById(android.R.id.content);
        parent.addView(flowLayout);
        flowBarMap.put(flowBarId, flowLayout);
    }

    /**
     * Removes the map entry and detaches the view only if it is still attached; an unknown id does
     * nothing.
     */
    private void hiddenFlowBar(String flowBarId) {
        RelativeLayout fl = flowBarMap.get(flowBarId);
        ViewGroup parent = (ViewGroup)findViewById(android.R.id.content);
        if(flowBarMap.containsKey(flowBarId)) {
            flowBarMap.remove(flowBarId);
        }
        if(fl!=null &&fl.getParent() != null) {
            parent.removeView(fl);
        }
    }

    /**
     * Only one tab bar exists at a time; while one is shown, later requests are ignored until
     * hiddenTabBar clears it.
     */
    private void showTabBar(String params){
        if(mTabBarLayout != null) {
            return;
        }

        TabBar tb = new TabBar(this);
        tb.init(params, wvContext);
        mTabBarLayout = tb.createLayout();
        ViewGroup parent = (ViewGroup)findViewById(android.R.id.content);
        parent.addView(mTabBarLayout);
    }

    /**
     * mTabBarLayout is cleared only when the layout was attached, and only then can a new tab bar
     * be shown.
     */
    private void hiddenTabBar(){
        ViewGroup parent = (ViewGroup)findViewById(android.R.id.content);
        if(mTabBarLayout != null && mTabBarLayout.getParent() != null) {
            parent.removeView(mTabBarLayout);
            mTabBarLayout = null;
        }
    }

    /**
     * Renders the glyph for a font id into a bitmap at size 18 in a fixed grey, with fake bold;
     * the typeface load is not guarded here.
     */
    private void setIconFontItem(MenuItem item, int iconFontResId) {
        TIconFontTextView testTv = new TIconFontTextView(this);
        testTv.setText(iconFontResId);
        testTv.setTextSize(18);
        testTv.getPaint().setFakeBoldText(true);


        testTv.setTextColor(Color.parseColor("#5f646e"));
        testTv.setTypeface(Typeface.createFromAsset(getAssets(), "uik_iconfont.ttf"));

        Bitmap dest_bitmap = BrowserUtil.convertViewToBitmap(testTv);
        Drawable setDrawable = new BitmapDrawable(getResources(), dest_bitmap);
        item.setIcon(setDrawable);
    }

    /**
     * Renders a glyph string at 24dp in the theme's icon font color; a failed typeface load is
     * logged and the default face is used.
     */
    private void setIconFontItem(MenuItem item, String iconFont) {
        TIconFontTextView testTv = new TIconFontTextView(this);
        testTv.setText(iconFont);
        testTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(this, 24f));
        testTv.getPaint().setFakeBoldText(true);
        ThemeConfig theme = ThemeManager.getInstance().getCurTheme();
        testTv.setTextColor(theme.getIconFontTextColor());
        try {
            testTv.setTypeface(Typeface.createFromAsset(getAssets(), "uik_iconfont.ttf"));
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }

        Bitmap dest_bitmap = BrowserUtil.convertViewToBitmap(testTv);
        Drawable setDrawable = new BitmapDrawable(getResources(), dest_bitmap);
        item.setIcon(setDrawable);
    }

    /**
     * Reads the theme's actionBarSize in pixels, or 0 when the theme does not define it; icon
     * bitmaps are scaled to this height.
     */
    private float getActionBarHeight() {
        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray a = obtainStyledAttributes(attrs);
        float res = a.getDimension(0, 0);
        return  res;
    }

    @Override
    public void onNetworkChanged(int i) {
        browserController.notifyNetworkStatusChanged(i);
    }

    /**
     * Builds a page-appear record with the name, an empty spmb and the current time and writes it
     * to the debug log; any failure is swallowed.
     */
    public void userPageBehaviorAction(String pageName) {
        try{
            com.alibaba.fastjson.JSONObject pageInfo = new com.alibaba.fastjson.JSONObject();
            pageInfo.put("pageName",pageName);
            pageInfo.put("pageSpmb","");
            pageInfo.put("traceTime",System.currentTimeMillis());
            pageInfo.put("pageStatus","pageAppear");
            CunLogger.debug("UserPageBehavior",pageName,pageInfo.toJSONString());
        }catch (Exception e){
        }
    }

    private void addWaterMask(String originalurl) {
        String browserWaterMaskConfig = BundlePlatform.getService(ConfigCenterService.class).getConfig("WaterMaskConfig",null);
        if(StringUtils.isBlank(browserWaterMaskConfig)){
            return;
        }

        try {
           List<String> watermaskList = com.alibaba.fastjson.JSONObject.parseArray(browserWaterMaskConfig,String.class);
           if(watermaskList == null || watermaskList.isEmpty()){
               return;
           }

           boolean addWaterMask = false;
           for(String mark : watermaskList){
               if(StringUtils.isNotBlank(mark) && StringUtils.isNotBlank(originalurl) && originalurl.contains(mark)){
                    addWaterMask = true;
               }
           }

           if(addWaterMask){
               ButtonDrawables.setPrimaryBackground(findViewById(R.id.browser_root_water_mask_layout),R.color.waster_mask_text_color,R.color.transparent);
           }


        }catch (Exception e){
            CunLogger.error("CunWeexMainActivity",e.getMessage());
        }
    }

    /**
     * Copies plain text under the label "copy text"; any Throwable is caught so copying never
     * crashes the menu.
     */
    public static void putTextIntoClipboard(Context ctx, String message) {
        try {
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copy text", message);
            clipboard.setPrimaryClip(clip);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, final String mimetype, long contentLength) {
        String androidDir = FileConstant.getFileType(mimetype);
        if(TextUtils.isEmpty(androidDir) && url.lastIndexOf(".") != -1){
            int start = url.lastIndexOf(".");
            androidDir = url.substring(start);
        }
        // The file goes to the public Downloads folder with a visible notification and without
        // roaming; the current millisecond keeps names apart.
        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedOverRoaming(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("文件下载中");
            request.setDescription("请稍等..");
            request.setVisibleInDownloadsUi(true);

            String name = System.currentTimeMillis() + androidDir;
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    name);

            Uri destinationUri = Uri.fromFile(file);
            request.setDestinationUri(destinationUri);
            // downloadId is overwritten by each download, so only the most recent one is tracked
            // by the receiver.
            downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
            Toast.makeText(this, "文件在后台开始下载中...", Toast.LENGTH_SHORT).show();
            // A receiver is registered for completion broadcasts; any failure from building the
            // request to here shows the failure toast.
            this.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            downloadFilePath = file.getPath();
            downloadFileType = mimetype;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Ignores completions for other downloads, including earlier ones from this page.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == myDwonloadID) {
                checkStatus();
            }
        }
    };

    private DownloadManager downloadManager;
    private long downloadId;
    /**
     * Queries the tracked download's status. Success shows the saved-file snackbar; failure shows
     * a toast and unregisters the receiver. Paused shows a toast and, with no break, joins the
     * pending and running cases, which do nothing.
     */
    final void checkStatus() {
        if (downloadManager == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Toast.makeText(this, "下载已暂停", Toast.LENGTH_SHORT).show();
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    downloadSuccessful("file", downloadFilePath);
                    c.close();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
                    c.close();
                    this.unregisterReceiver(downloadReceiver);
                    break;
            }
        }
    }

    /**
     * The action opens the album for type "image" and otherwise the file with the MIME type of the
     * last download.
     */
    final void downloadSuccessful(final String type, final String path) {
        String text = ("image".equals(type) ? "图片" : "文件") + "已保存至：" + path;
        Snackbar snackbar = Snackbar.make(browserWebView, text, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.setAction("查看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("image".equals(type)) {
                    jumpToAlbum(path);
                } else {
                    openAndroidFile(BrowserActivity.this, path, downloadFileType);
                }
            }
        });
        snackbar.show();
    }

    public static void openAndroidFile(Context ctx, String filePath, String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            mimeType =  "*/*";
        }

        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        File file = new File(filePath);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        ctx.startActivity(intent);
    }

    public void jumpToAlbum(String file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".media.FileProvider", new File(file));
            Intent openAlbumIntent = new Intent(Intent.ACTION_VIEW, imageUri);
            openAlbumIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startOtherActivity(this, openAlbumIntent, "没找到可以使用的应用");
        } else {
            Intent openAlbumIntent = new Intent(Intent.ACTION_VIEW);
            openAlbumIntent.setDataAndType(Uri.fromFile(new File(file)), "image/*");
            openAlbumIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startOtherActivity(this, openAlbumIntent, "没找到可以使用的应用");
        }
    }

    /**
     * Starts the intent only when some activity can handle it, otherwise shows errorMsg; a
     * non-Activity context needs NEW_TASK to start an activity.
     */
    public static void startOtherActivity(Context context, Intent intent, String errorMsg) {
        if (canOpenWith(context, intent, 0)) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True when more activities resolve than limit; with limit 0, one handler is enough.
     */
    public static boolean canOpenWith(Context context, Intent intent, int limit) {
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolves.size() > limit) {
            return true;
        } else {
            return false;
        }
    }

}
