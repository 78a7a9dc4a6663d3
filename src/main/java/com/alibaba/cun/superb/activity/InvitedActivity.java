/*
 * Collects an invite code, checks it locally, looks up the inviter over the network and shows the
 * inviter in a dialog whose confirm button sends the registration request. Callback and listener
 * classes in the same package read and change this activity's state through the static accessors,
 * so those fields are shared between the activity and its async handlers. A CommonAccountMessage
 * listener is registered in onCreate and removed in onDestroy. Back while logged in refreshes the
 * session, clears the cached profile and sets the registering flag that lets that listener close
 * the page. After registration, navigateNext opens the member home or the guest home, forwarding
 * any routerUrl.
 */
package com.alibaba.cun.superb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.cun.superb.R;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.alibaba.cun.superb.invited.InvitorInfoResponse;
import com.alibaba.cun.superb.profile.ProfileStore;
import com.alibaba.cun.superb.profile.UserProfileGetResponse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.ui.CircleImageView;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;

import unnamed.BundlePlatform;
import unnamed.CommonAccountMessage;
import unnamed.CommonAccountService;
import unnamed.MenuItemListener;
import unnamed.ToolbarConfig;
import unnamed.ToolbarItem;
import unnamed.ToolbarProxy;

@TraceMeta(name = "InvitedActivity", path = "13735259")
@ToolbarConfig(title = "邀请新人")
public class InvitedActivity extends Activity implements View.OnClickListener {

  private static final String TAG = "InvitedActivity";

  private TextView agreementText;
  private EditText inviteCodeInput;
  private TextView registerButton;

  private TextView statusText;

  /**
   * Read from the "invitorCode" extra; when it is non-empty the input is prefilled with it, greyed
   * and made unfocusable, so the user cannot change it.
   */
  private String invitorCode;
  /**
   * Written and read only through the static accessors; the confirm button registers with the
   * input's text, not this field.
   */
  private String inviteCode;
  private CommonAccountService loginService;
  /**
   * Set to true only in consumeBack; the package's handlers can also read and reset it through
   * isRegistering and setRegistering.
   */
  private boolean registering = false;
  private ToolbarProxy pageView;
  private Dialog invitorDialog;
  private TraceApi tracker;
  /**
   * Optional "routerUrl" extra, passed on as a query parameter when navigating home.
   */
  private String routerUrl;

  /**
   * A failed account message (type 3) closes the page, but only while registering is set; that
   * flag is set only in consumeBack, so messages before a back press are ignored.
   */
  private MessageListener<CommonAccountMessage> loginListener = new InvitedMessageListener(this);

  // Accessors of the callbacks and listeners in this package.
  static void showInvitorInfo(InvitedActivity activity, InvitorInfoResponse.InvitorUserInfo info) {
    activity.showInvitorDialog(info);
  }

  static TraceApi getTracker(InvitedActivity activity) {
    return activity.tracker;
  }

  static void navigateNext(InvitedActivity activity) {
    activity.navigateNext();
  }

  static void setInviteCode(InvitedActivity activity, String code) {
    activity.inviteCode = code;
  }

  static String getInviteCode(InvitedActivity activity) {
    return activity.inviteCode;
  }

  static String getInvitorCode(InvitedActivity activity) {
    return activity.invitorCode;
  }

  static TextView getStatusText(InvitedActivity activity) {
    return activity.statusText;
  }

  static boolean isRegistering(InvitedActivity activity) {
    return activity.registering;
  }

  static void setRegistering(InvitedActivity activity, boolean registering) {
    activity.registering = registering;
  }

  /** The toolbar's back: the same handling as the back key. */
  static void canHandleBack(InvitedActivity activity) {
    activity.onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Paired with the unregisterProvider call in onDestroy, which passes the same listener
    // instance.
    BundlePlatform.registerProvider(CommonAccountMessage.class, loginListener);

    // initViews must run before initData, because readIntentExtras writes into inviteCodeInput,
    // setAgreementText fills agreementText and setupToolbar configures pageView, all of which
    // initViews creates.
    initViews();

    initData();

  }

  private void initViews() {
    pageView = new ToolbarProxy(this);
    // The ToolbarProxy inflates the layout inside its toolbar frame, and that combined view
    // becomes the content view.
    setContentView(pageView.inflate(R.layout.invited_activity_layout));

    inviteCodeInput = findViewById(R.id.invite_code_input);
    agreementText = findViewById(R.id.text_invitedpage_agreement);
    registerButton = findViewById(R.id.text_submit);
    statusText = findViewById(R.id.text_status_title);


    registerButton.setOnClickListener(this);

    pageView.setClickListener(new InvitedClickListener(this));

  }

  private void initData() {
    // submit calls tracker.setPageProperty, so this lookup has to happen before the user can press
    // the submit button.
    tracker = BundlePlatform.getService(TraceApi.class);
    loginService = BundlePlatform.getService(CommonAccountService.class);

    readIntentExtras();
    setAgreementText();
    setupToolbar();
    loadPlatformConfig();

  }

  private void setupToolbar() {
    ToolbarItem item = ToolbarItem.newBuilder()
        .setIconId(R.drawable.cun_bundle_base_setting)
        .setListener(new MenuItemListener() {
          @Override
          public void onMenuItemClick(View v, ToolbarItem toolbarItem) {
            BundlePlatform.openBundle(InvitedActivity.this, "my/profile");
          }
        }).build();

    pageView.setConfig(item);
  }

  private void readIntentExtras() {

    invitorCode = getIntent().getStringExtra("invitorCode");
    if (StringUtils.isNotEmpty(invitorCode)) {
      inviteCodeInput.setTextColor(Color.GRAY);
      inviteCodeInput.setText(invitorCode);
      inviteCodeInput.setFocusable(false);
      inviteCodeInput.setFocusableInTouchMode(false);
    }
    routerUrl = getIntent().getStringExtra("routerUrl");

  }

  private void loadPlatformConfig() {

    // The result is delivered asynchronously to InvitedConfigCallback, which holds this activity.
    PeiPeiConfigLoader.getInstance().requestPeiPeiConfig("ctm_superzsfpartner_platform_common", false,
        new InvitedConfigCallback(this));

  }


  private void setAgreementText() {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    String promotionText = "您正在申请开通成为淘花平台推广者，您同意向合作伙伴透出您的推广效果数据（交易记录等），"
        + " 请您在点击开通前务必仔细阅读协议的全部内容";
    builder.append(promotionText);
    String linkStr = "《淘花平台推广者入驻协议》";
    builder.append(linkStr);

    ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(
        Color.parseColor("#999999"));

    ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(Color.parseColor("#5194E3"));

    AgreementSpan clickableSpan = new AgreementSpan(this);


    // Spans are by character index: if promotionText has n characters, grey covers [0, n) while
    // the link and blue spans cover [n, n + linkStr.length()), so only the agreement title is
    // tappable.
    builder.setSpan(grayColorSpan, 0, promotionText.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    builder.setSpan(clickableSpan, promotionText.length(),
        promotionText.length() + linkStr.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    builder.setSpan(blueColorSpan, promotionText.length(),
        promotionText.length() + linkStr.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


    agreementText.setText(builder);
    // Without LinkMovementMethod the TextView does not route taps to the clickable span.
    agreementText.setMovementMethod(LinkMovementMethod.getInstance());

  }

  @Override
  public void onClick(View view) {
    // Handles the submit button and also the two dialog buttons, because showInvitorDialog sets
    // this activity as their click listener.
    switch (view.getId()) {
      case R.id.text_submit:
        submit();
        break;

      case R.id.invitor_info_confirm:
        if (invitorDialog != null && invitorDialog.isShowing()) {
          invitorDialog.dismiss();
        }

        // Registration uses the current trimmed input text, which submit had already checked
        // before the inviter lookup.
        String inviteCode = inviteCodeInput.getText().toString().trim();
        registerUser(inviteCode);

        break;

      case R.id.invitor_info_cancel:
        if (invitorDialog != null && invitorDialog.isShowing()) {
          invitorDialog.dismiss();
        }
        break;
      default:
        break;
    }
  }

  private void submit() {
    // Hiding the keyboard is best effort; any exception is swallowed so validation still runs.
    try {
      InputMethodManager imm = (InputMethodManager) this
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(inviteCodeInput.getWindowToken(), 0);
    } catch (Exception e) {

    }

    // The emptiness check uses the untrimmed text, so "   " passes here, trims to "" and is then
    // rejected by the length check with (101).
    if (inviteCodeInput.getText() == null ||
        ("").equals(inviteCodeInput.getText().toString())) {
      ScreenUtil.showShortToast(this, "请您输入邀请码完成注册");
    } else {
      String code = inviteCodeInput.getText().toString().trim();
      CunLogger.debug(TAG, "code = " + code);
      // Codes shorter than 6 characters get (101): for example "abc12" (5). Codes with anything
      // but ASCII letters and digits get (102): for example "abc-123".
      if (code.length() < 6) {
        ScreenUtil.showShortToast(this, "尊敬的用户您好，您输入的邀请码不存在(101)。");
        return;
      }
      if (!isValidCode(code)) {
        ScreenUtil.showShortToast(this, "尊敬的用户您好，您输入的邀请码不存在(102)。");
        return;
      }
      tracker.setPageProperty("Page_InvitedActivity", "submit_register");
      queryInvitorInfo(code);
    }

  }

  private void queryInvitorInfo(String code) {

    NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);

    HashMap<String, Object> params = new HashMap<>();
    params.put("inviteCode", code);

    // The response is parsed as InvitorInfoResponse and handed to InvitorInfoCallback together
    // with the code that was queried.
    networkClient.sendRawRequest(-1, "mtop.cuntao.superb.invitor.get", "1.1",
        new InvitorInfoCallback(this, code), params, InvitorInfoResponse.class);

  }

  public void registerUser(String inviteCode) {

    NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);

    HashMap<String, Object> params = new HashMap<>();
    params.put("inviteCode", inviteCode);

    // The reply is parsed as UserProfileGetResponse and handled by RegisterCallback, which holds
    // this activity.
    networkClient.sendRawRequest(-1, "mtop.cuntao.superb.user.lifecycle.register", "1.1",
        new RegisterCallback(this), params, UserProfileGetResponse.class);

  }


  private void navigateNext() {
    // Login state is read fresh from the service here rather than from the loginService field.
    boolean isLogin = BundlePlatform.getService(CommonAccountService.class).isLogin();
    if (isLogin) {
      navigateToHome(routerUrl);
    } else {
      navigateToGuestHome(routerUrl);
    }

  }

  private void navigateToHome(String routerUrl) {
    // routerUrl is percent-encoded by Uri.encode and again by appendQueryParameter, so a space
    // arrives as %2520. finish() then removes this page from the back stack.
    BundlePlatform.openBundle(this,
        StringUtils.isNotEmpty(routerUrl) ? Uri.parse("home/tab").buildUpon().appendQueryParameter("routerUrl", Uri.encode(routerUrl)).build().toString() : "home/tab");
    this.finish();

  }

  private void navigateToGuestHome(String routerUrl) {
    // The routerUrl parameter is appended after the existing isGuest=true query.
    BundlePlatform.openBundle(this,
        StringUtils.isNotEmpty(routerUrl) ? Uri.parse("home/tab_guest?isGuest=true").buildUpon().appendQueryParameter("routerUrl", Uri.encode(routerUrl)).build().toString() : "home/tab_guest?isGuest=true");
    this.finish();

  }

  @Override
  public void onBackPressed() {
    // While logged in, back signs out and clears the cached profile; the account's logout
    // message then closes the page.
    if (consumeBack()) {
      return;
    }
    super.onBackPressed();
  }

  /**
   * Returns true only when loginService exists and reports a logged-in user. Otherwise the default
   * back handling finishes the activity.
   */
  private boolean consumeBack() {
    if (loginService != null && loginService.isLogin()) {
      registering = true;
      loginService.refreshSession();
      // The cast picks the JSONObject overload of setProfileData for the null argument.
      ProfileStore.getInstance().setProfileData((JSONObject) null);
      return true;
    }
    return false;
  }

  private void showInvitorDialog(InvitorInfoResponse.InvitorUserInfo invitorInfo) {

    // A null info shows nothing, so the flow stops silently.
    if (invitorInfo == null) {
      return;
    }
    // A new dialog is built on every lookup and replaces the field, so onClick can only dismiss
    // the most recent one.
    invitorDialog = new Dialog(this);

    invitorDialog.setCancelable(true);
    invitorDialog.setCanceledOnTouchOutside(true);
    // 设置布局
    invitorDialog.setContentView(R.layout.invitor_info_dialog);
    CircleImageView invitorAvatar = (CircleImageView) invitorDialog
        .findViewById(R.id.invitor_info_avatar);
    TextView name = (TextView) invitorDialog.findViewById(R.id.invitor_info_name);
    TextView inviteCode = (TextView) invitorDialog.findViewById(R.id.invitor_info_code);
    TextView invitorCancel = (TextView) invitorDialog.findViewById(R.id.invitor_info_cancel);
    TextView invitorConfirm = (TextView) invitorDialog
        .findViewById(R.id.invitor_info_confirm);

    if (StringUtils.isNotEmpty(invitorInfo.taobaoAvatar)) {
      invitorAvatar.setImageUrl(invitorInfo.taobaoAvatar);
    }

    name.setText(invitorInfo.taobaoNick);
    inviteCode.setText("邀请码：" + invitorInfo.myInvitedCode);
    invitorCancel.setOnClickListener(this);
    invitorConfirm.setOnClickListener(this);

    WindowManager m = getWindowManager();
    Display d = m.getDefaultDisplay();
    // The attributes are read and written back unchanged; only the transparent background alters
    // the window.
    WindowManager.LayoutParams p = invitorDialog.getWindow().getAttributes(); // 获取对话框当前的参数值

    invitorDialog.getWindow()
        .setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

    invitorDialog.getWindow().setAttributes(p); // 设置生效
    try {
      // show() is wrapped in a try because it can throw if the activity window is no longer valid.
      invitorDialog.show();
    } catch (Exception e) {
      // failures while showing the dialog are ignored
    }


  }

  /**
   * After trimming, accepts only ASCII A–Z, a–z and 0–9: "ABc123" is true, while "12 345" (inner
   * space) and any non-ASCII character give false. Null or blank input also gives false.
   */
  private boolean isValidCode(String code) {
    if (code == null || code.trim().length() == 0) {
      return false;
    }
    code = code.trim();
    char[] chars = code.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      if (!((chars[i] >= 'A' && chars[i] <= 'Z') || (chars[i] >= 'a' && chars[i] <= 'z')
          || (chars[i] >= '0' && chars[i] <= '9'))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the listener registered in onCreate so account messages stop reaching a destroyed
    // activity.
    BundlePlatform.unregisterProvider(CommonAccountMessage.class, loginListener);
  }
}
