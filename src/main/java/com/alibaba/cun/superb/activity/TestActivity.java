/*
 * A test screen whose buttons each trigger one platform feature for manual checking. onCreate
 * inflates the layout, and initViews registers this activity as the click listener for every
 * button, so onClick dispatches on the view id. Each action looks up a service from BundlePlatform
 * and then opens a bundle route, sends a network request, changes push or login state, shares
 * content or shows a toast. The fans request, the push unregistration and the share report back to
 * callback classes built with this activity. No state is kept between clicks.
 */
package com.alibaba.cun.superb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.cun.profile.NotifyManager;
import com.alibaba.cun.superb.R;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.media.bean.CommonNetworkResponse;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;
import com.taobao.cun.bundle.foundation.update.UpdateChecker;
import com.taobao.cun.bundle.miniProgram.MiniProgramService;
import com.taobao.cun.bundle.push.PushService;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareService;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

import java.util.HashMap;
import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.CommonAccountService;

@TraceMeta(name = "TestActivity",path = "123456")
public class TestActivity extends Activity implements View.OnClickListener {


    /**
     * Log tag for the debug lines written by the login, config and user-name helpers.
     */
    private static final String TAG = "TestActivity";


    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, otherwise findViewById returns null and the
        // listener calls in initViews fail.
        setContentView(R.layout.activity_test);
        initViews();
	}

    /**
     * Binds this activity as the listener for twenty buttons: eight through TextView locals and
     * twelve directly. Any id missing from activity_test makes findViewById return null, and the
     * following setOnClickListener call throws a NullPointerException.
     */
    public void initViews(){
        TextView getFans = (TextView) findViewById(R.id.getFans);
        TextView openMiniProgram = (TextView) findViewById(R.id.open_mini_program);
        TextView qrCode = (TextView) findViewById(R.id.open_qrcode);
        TextView unsubscribePush = (TextView) findViewById(R.id.unsubscribePush);
        TextView loginWithResult = (TextView) findViewById(R.id.loginWithResult);
        TextView invite = (TextView) findViewById(R.id.invite);
        TextView check_update = (TextView) findViewById(R.id.check_update);
        TextView reduceList = (TextView) findViewById(R.id.reduce_list);

        findViewById(R.id.miniapp_debug).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.crashTest).setOnClickListener(this);
        findViewById(R.id.debug).setOnClickListener(this);
        findViewById(R.id.user_info).setOnClickListener(this);
        findViewById(R.id.message_center).setOnClickListener(this);
        findViewById(R.id.user_info_base).setOnClickListener(this);
        findViewById(R.id.idcard_verification).setOnClickListener(this);
        findViewById(R.id.getpoi).setOnClickListener(this);
        findViewById(R.id.notify_manager).setOnClickListener(this);
        findViewById(R.id.mini_app).setOnClickListener(this);
        findViewById(R.id.get_invite_code).setOnClickListener(this);

        getFans.setOnClickListener(this);
        openMiniProgram.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        unsubscribePush.setOnClickListener(this);
        loginWithResult.setOnClickListener(this);
        invite.setOnClickListener(this);
        check_update.setOnClickListener(this);
        reduceList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The view id picks the action: most cases call one private helper, a few open a bundle
        // route inline, and ids with no matching case are ignored.
        switch (view.getId()){
            case R.id.getFans:
                loadFansList();
                break;
            case R.id.crashTest:
                // throwTestCrash always throws, so the fall-through is never reached
                throwTestCrash();
            case R.id.open_mini_program:
                openMiniProgram();
                break;
            case R.id.getpoi:
                break;
            case R.id.open_qrcode:
                openQrCode();
                break;
            case R.id.unsubscribePush:// 取消推送
                subscribePush();
                break;
            case R.id.debug:
                openDebugPage();
                break;
            case R.id.loginWithResult:
                loginWithResult();
                break;
            case R.id.login:
                login();
                break;
            case R.id.invite:
                shareInvite();
                break;
            case R.id.check_update:
                checkUpdate();
                break;
            case R.id.reduce_list:
                showReduceList();
                break;
            case R.id.user_info:
                showUserInfo();
                break;
            case R.id.message_center:
                openMessageCenter();
                break;
            case R.id.mini_app:
                openMiniApp();
                break;
            case R.id.idcard_verification:
                // These three routes are opened straight from onClick with this activity as the
                // context, without a helper method.
                BundlePlatform.openBundle(this,"idcard/main");
                break;
            case R.id.user_info_base:
                BundlePlatform.openBundle(this,"user/base");
                break;
            case R.id.notify_manager:
                NotifyManager.getInstance(this).showNotifyDialogIfNeeded();
                break;
            case R.id.miniapp_debug:
                BundlePlatform.openBundle(this,"miniapp/debug");
                break;
        }
    }

    /**
     * Looks up MiniProgramService and hands it this activity and a launch URL whose query carries
     * the app id, the start page and an encoded sub-router value.
     */
    private void openMiniProgram(){
        MiniProgramService service = BundlePlatform.getService(MiniProgramService.class);
        service.openMiniProgram(this,"https://m.duanqu.com?_ariver_appid=YOUR_APP_ID&page=pages/index/index&query=subRouter%3Dgoods-detail");
    }

    /**
     * Sends page number 0 with page size 10 to version 1.0 of the fans list API. The response is
     * parsed into CommonNetworkResponse and delivered to TestResultCallback, which is built with
     * this activity in both of its arguments.
     */
    private void loadFansList(){
        TestResultCallback testResultCallback = new TestResultCallback(this, this);

        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", "0");
        map.put("pageSize", 10);

        NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);
        networkClient.sendApiRequestWithParams("mtop.cuntao.superb.user.fans.list", "1.0", testResultCallback,
                map, CommonNetworkResponse.class);

    }

    private void openQrCode(){
        BundlePlatform.openBundle(this,"qrcode/main");
    }

    /**
     * Unregisters this device from the push service, and PushUnregisterCallback receives the
     * outcome.
     */
    private void subscribePush(){
        PushService pushService = BundlePlatform.getService(PushService.class);
        pushService.unregisterDevice(this,new PushUnregisterCallback(this));
    }

    /**
     * Logs the current login state and then starts the account flow through initWithFlag, passing
     * true. The login helper below does the same but calls init with no flag.
     */
    private void loginWithResult(){
        CommonAccountService commonAccountService = BundlePlatform.getService(CommonAccountService.class);
        CunLogger.debug(TAG,"isLogin = " + commonAccountService.isLogin());
        commonAccountService.initWithFlag(this,true);
    }

    private void login(){
        CommonAccountService commonAccountService = BundlePlatform.getService(CommonAccountService.class);
        CunLogger.debug(TAG,"isLogin = " + commonAccountService.isLogin());
        commonAccountService.init(this);
    }

    /**
     * Builds share content in which the title and body use the same text, and the target app
     * scheme is set both on the content and in requestParams. The image, the share-password
     * picture and the model image all point to one URL. The content is then shared through
     * ShareService, and TestShareCallback receives the result.
     */
    private void shareInvite(){
        ShareService shareService = BundlePlatform.getService(ShareService.class);
        ShareContent content = new ShareContent();
        content.title = "让亲朋好友扫码 共享农村淘宝服务";
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("targetAppScheme", "taobao");
        requestParams.put("targetUrl","https://cun.m.taobao.com/cunstation/autobind.htm?stationId=1234&source=1");
        content.requestParams = requestParams;

        content.targetAppScheme = "taobao";
        content.content = "让亲朋好友扫码 共享农村淘宝服务";
        content.pageUrl = "https://cun.m.taobao.com/cunstation/autobind.htm?stationId=1234&source=1";
        content.channel= 159;
        CShareNormalModel shareModel = new CShareNormalModel();
        shareModel.imgUrl = "https://gw.alicdn.com/tfs/TB11dHbnO_1gK0jSZFqXXcpaXXa-63-63.png";
        content.imgUrl = shareModel.imgUrl;
        content.taopasswordPicUrl = shareModel.imgUrl;


        shareModel.title = "测试标题";
        shareModel.subTitle = "测试子标题";
        shareModel.extra = "让亲朋好友扫码 共享农村淘宝服务";
        content.shareModel = shareModel;

        content.bizId = "common";
        content.expireDays = "10";

        shareService.shareContent(this, content, new TestShareCallback(this));
    }

    /**
     * Runs an update check with this activity as the context and false as the second argument.
     */
    private void checkUpdate(){
        UpdateChecker updateChecker = BundlePlatform.getService(UpdateChecker.class);
        updateChecker.checkUpdate(this,false);
    }

    /**
     * Reads the FlutterReduceList entry from the config center with null as the default, so an
     * absent key gives null, which is logged and passed on to the toast as it is.
     */
    private void showReduceList(){
        ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        String value = configCenterService.getConfig("FlutterReduceList", null);
        CunLogger.debug(TAG,"value = " + value);
        // The toast type 4 is passed through unchanged to ScreenUtil.
        ScreenUtil.showTypedToast(this,4,value);
    }

    /**
     * Logs the current account user name and shows it in the same type 4 toast used for the config
     * value.
     */
    private void showUserInfo(){
        CommonAccountService commonAccountService = BundlePlatform.getService(CommonAccountService.class);
        String userName = commonAccountService.getUserName();
        CunLogger.debug(TAG,"userName = " +userName);
        ScreenUtil.showTypedToast(this,4,userName);
    }

    private void openDebugPage(){
        BundlePlatform.openBundle(this,"debug/main");
    }

    /**
     * Throws a RuntimeException with no message; onClick does not catch it, so it leaves the click
     * handler.
     */
    private void throwTestCrash(){
        throw new RuntimeException();
    }

    private void openMessageCenter(){
        BundlePlatform.openBundle(this,"message/main");
    }

    /**
     * Opens the test route as a Flutter page, with an spm value added to the query.
     */
    private void openMiniApp(){
        BundlePlatform.openBundle(this, "test/main?_flutter_page_=true&spm=a2n0c.123456.0.0");
    }
}
