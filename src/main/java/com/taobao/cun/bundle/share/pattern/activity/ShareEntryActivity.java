/*
 * Shows a bottom share panel whose two horizontal rows of share options are chosen by bit flags in
 * the ShareContent passed in the intent under "shareContent". onCreate sets up both RecyclerViews
 * over two handler lists. resolveShareContent then reads the content and fills those lists through
 * buildShareItems, which takes each option's icon and label from getIconResId and
 * getOptionTextResId. When the content has request parameters instead of a short URL, the panel
 * stays hidden behind a loading dialog until ShareEntryCallback writes the returned short and long
 * URL into the shared ShareContent and shows the panel again. Tapping the shadow or the cancel
 * view tracks a cancel and finishes the activity, and onActivityResult forwards results to the
 * Umeng share API.
 */
package com.taobao.cun.bundle.share.pattern.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.network.NetworkTask;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.network.WeakRefHolder;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.bundle.share.pattern.adapter.ShareItemAdapter;
import com.taobao.cun.bundle.share.pattern.listener.RecyclerItemClickListener;
import com.taobao.cun.bundle.share.pattern.mtop.ParseCuntaoCodeResponse;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClipboardItem;
import unnamed.MtopResponseCallback;
import unnamed.DdingItem;
import unnamed.QQShareHelper;
import unnamed.QqItem;
import unnamed.QrCodeItem;
import unnamed.ShareHandler;
import unnamed.ShareRequestHelper;
import unnamed.ShareSaveImgHandler;
import unnamed.ShareTrack;
import unnamed.SmsShareHandler;
import unnamed.TaoPasswordShareHandler;
import unnamed.WeChatImageActivityShareHandler;
import unnamed.WeChatMomentShareHandler;
import unnamed.WeChatMomentImageActivityShareHandler;
import unnamed.WeChatMultiImageShareHandler;
import unnamed.WeChatSdkShareHandler;
import unnamed.WeChatSdkChatShareHandler;
import unnamed.WeChatShareHandler;
import unnamed.WeChatTimelineShareHandler;

/**
 * 分享面板页面，按分享渠道标记展示可选的分享项
 */
@TraceMeta(name = "Page_CunShare", path = "8134396")
public class ShareEntryActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "ShareEntryActivity";

    /**
     * Request type sent with the short-link request. The callback treats this one and the two
     * below alike, but only this one is sent from this activity.
     */
    private static final int REQUEST_TYPE_ONE = 1;

    private static final int REQUEST_TYPE_TWO = 2;

    private static final int REQUEST_TYPE_THREE = 3;

    /**
     * Root of the visible panel. It is hidden while a short link is requested and shown again by
     * the callback.
     */
    private LinearLayout wholeContent;

    /**
     * Area outside the panel. A tap on it closes the activity just like the cancel button.
     */
    private View shadowView;

    private RecyclerView upRecyclerView;
    /**
     * Options in the top row. This list object is handed to the top adapter in initViews and
     * filled later by buildShareItems, so the field must not be reassigned.
     */
    private List<ShareHandler> upShareItems = new ArrayList<ShareHandler>();

    private RecyclerView downRecyclerView;
    /**
     * Options in the bottom row, shared with the bottom adapter in the same way.
     */
    private List<ShareHandler> downShareItems = new ArrayList<ShareHandler>();

    private TextView cancelView;

    private ShareContent shareContent;

    /**
     * Parsed result of the short-link request, written by ShareEntryCallback.onSuccess; it stays
     * null until a request succeeds.
     */
    public ParseCuntaoCodeResponse.ParseCuntaoCodeData parseCodeData;

    /**
     * Created once in onCreate and given to the short-link request so that responses reach this
     * activity.
     */
    private ShareEntryCallback responseCallback;

    /**
     * Loading dialog that is shown only during a short-link request. dismissLoading closes it and
     * clears the field.
     */
    private Dialog loadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ShareResources.layout.layout_share_entry_activity);

        // The callback must exist before resolveShareContent runs, because that method may start
        // the request that uses it.
        responseCallback = new ShareEntryCallback(this);
        // Views and adapters are set up before the content is read, because resolveShareContent
        // hides wholeContent and buildShareItems fills the lists the adapters already hold.
        initViews();
        resolveShareContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads shareContent, so it depends on resolveShareContent having set that field during
        // onCreate.
        ShareTrack.trackAnchorClick("Page_CunShare_Panel_Show", shareContent.shareTotalParams);
    }

    public void initViews() {
        wholeContent = (LinearLayout) findViewById(ShareResources.id.whole_content);
        shadowView = findViewById(ShareResources.id.shadow_view);
        upRecyclerView = (RecyclerView) findViewById(ShareResources.id.share_recycler_view_up);
        downRecyclerView = (RecyclerView) findViewById(ShareResources.id.share_recycler_view_down);
        cancelView = (TextView) findViewById(ShareResources.id.share_cancel);
        shadowView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        LinearLayoutManager linearLayoutManagerUp = new LinearLayoutManager(this);
        linearLayoutManagerUp.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter receives the list object itself, so items that buildShareItems adds later
        // land in it.
        ShareItemAdapter adapterUp = new ShareItemAdapter(this, upShareItems);
        upRecyclerView.setAdapter(adapterUp);
        upRecyclerView.setBackgroundColor(Color.WHITE);
        upRecyclerView.setLayoutManager(linearLayoutManagerUp);
        // Both rows get the same click handling, attached as a touch listener on the RecyclerView.
        bindItemClickListener(upRecyclerView);

        LinearLayoutManager linearLayoutManagerDown = new LinearLayoutManager(this);
        linearLayoutManagerDown.setOrientation(LinearLayoutManager.HORIZONTAL);
        ShareItemAdapter adapterDown = new ShareItemAdapter(this, downShareItems);
        downRecyclerView.setAdapter(adapterDown);
        downRecyclerView.setBackgroundColor(Color.WHITE);
        downRecyclerView.setLayoutManager(linearLayoutManagerDown);
        bindItemClickListener(downRecyclerView);

    }


    public void resolveShareContent() {
        shareContent = getIntent().getParcelableExtra("shareContent");
        if (shareContent == null) {
            CunLogger.error(TAG, "shareContent is null");
            // Without content there is nothing to share, so the panel closes at once.
            closeActivity();
            return;
        }
        // Branches are checked in order: a ready short URL wins over request parameters, which win
        // over image URLs. With none of them the activity closes.
        if (shareContent.shortUrl != null) {
            buildShareItems();
        } else if (shareContent.requestParams != null) {
            HashMap<String, Object> reqParams = shareContent.requestParams;

            // The panel stays hidden until the callback succeeds or, in multi-image mode, fails.
            wholeContent.setVisibility(View.GONE);
            //需要先请求解析出短链接才能分享出去
            NetworkTask networkTask = ShareRequestHelper.generateCode(REQUEST_TYPE_ONE, reqParams, responseCallback);
            // The dialog's cancel listener receives the activity and the running request task.
            loadingDialog = ScreenUtil.showProgressDialog(this, "", "loading...", new DialogCancelListener(this, networkTask));
            // Items are built right away, before the response arrives; the callback later writes
            // shortUrl and longUrl into the same shareContent object these handlers were given.
            buildShareItems();
        } else if (shareContent.downloadUrls != null) {
            buildShareItems();
        } else {
            CunLogger.error(TAG, "no shortUrl");
            closeActivity();
        }
    }

    public void buildShareItems() {

        // channel is a bit mask in which each bit checked below adds one option. For example, a
        // mask of 3 (2 + 1) yields only the two bottom-row options for bits 2 and 1.
        int flags = shareContent.channel;
        // A value of zero or less means no channel was passed, so a default mask is derived.
        // Example: scheme "taobao", downloadUrls "a.jpg" and a non-empty pageUrl give 415 =
        // 256+128+16+8+4+2+1.
        if (flags <= 0) {
            CunLogger.warn(ShareEntryActivity.TAG, "no flag");
            // 127 = 1+2+4+8+16+32+64: QQ, both image-activity WeChat options, Dding, SMS, copy
            // link and QR code.
            flags = 127;
            //如果没传分享渠道，由跳转协议来决定
            if (shareContent.targetAppScheme != null && shareContent.targetAppScheme.equals("taobao")) {
                if (StringUtils.isNotEmpty(shareContent.downloadUrls)) {
                    //有图片时提供保存图片
                    flags = 415;
                } else {
                    // 223 = 128+64+16+8+4+2+1, which is 127 with copy link (32) swapped for the
                    // copy-command option (128).
                    flags = 223;
                }
            }
            //没有页面url时只保留保存图片、微信好友和QQ
            if (StringUtils.isEmpty(shareContent.pageUrl)) {
                // 259 = 256+2+1. This check runs last, so an empty pageUrl overrides both of the
                // scheme-based masks.
                flags = 259;
            }
        }

        // The checks run in a fixed order, and that order is the display order within each row.
        // Bits 512, 1024, 256, 64, 32, 128, 16384 and 32768 go to the top row; all others go to
        // the bottom row.
        if ((flags & 512) == 512) {
            //网页的分享-》微信朋友
            WeChatSdkChatShareHandler weChatUrlShareHandler = new WeChatSdkChatShareHandler(this, shareContent,
                    getIconResId(512),
                    getOptionTextResId(512));
            upShareItems.add(weChatUrlShareHandler);
        }

        if ((flags & 1024) == 1024) {
            //网页的分享-》微信朋友圈
            WeChatSdkShareHandler weChatUrlShareHandler = new WeChatSdkShareHandler(this, shareContent,
                    getIconResId(1024),
                    getOptionTextResId(1024));
            upShareItems.add(weChatUrlShareHandler);
        }

        if ((flags & 256) == 256) {
            //保存图片
            ShareSaveImgHandler shareSaveImgHandler = new ShareSaveImgHandler(this, shareContent,
                    getIconResId(256),
                    getOptionTextResId(256));
            upShareItems.add(shareSaveImgHandler);
        }

        if ((flags & 64) == 64) {
            //二维码分享
            QrCodeItem qrCodeItem = new QrCodeItem(this, shareContent,
                    getIconResId(64),
                    getOptionTextResId(64));
            upShareItems.add(qrCodeItem);
        }

        if ((flags & 32) == 32) {
            //复制链接
            ClipboardItem copyLink = new ClipboardItem(this, shareContent,
                    getIconResId(32),
                    getOptionTextResId(32));
            upShareItems.add(copyLink);
        }

        if ((flags & 128) == 128) {
            //复制淘口令
            TaoPasswordShareHandler taoShareCommand = new TaoPasswordShareHandler(this, shareContent,
                    getIconResId(128),
                    getOptionTextResId(128));
            upShareItems.add(taoShareCommand);
        }

        if ((flags & 16384) == 16384) {
            WeChatShareHandler weChatShareHandler = new WeChatShareHandler(this, shareContent,
                    getIconResId(16384),
                    getOptionTextResId(16384));
            upShareItems.add(weChatShareHandler);
        }

        if ((flags & 32768) == 32768) {
            //系统更多分享
            WeChatMomentShareHandler weChatMomentShareHandler = new WeChatMomentShareHandler(this, shareContent,
                    getIconResId(32768),
                    getOptionTextResId(32768));
            upShareItems.add(weChatMomentShareHandler);
        }

        if ((flags & 2048) == 2048) {
            //微信朋友
            WeChatMultiImageShareHandler multiImage = new WeChatMultiImageShareHandler(this, shareContent,
                    getIconResId(2048),
                    getOptionTextResId(2048));
            downShareItems.add(multiImage);
        }

        if ((flags & 4096) == 4096) {
            //微信朋友圈
            WeChatTimelineShareHandler weChatTimelineShareHandler = new WeChatTimelineShareHandler(this, shareContent,
                    getIconResId(4096),
                    getOptionTextResId(4096));
            downShareItems.add(weChatTimelineShareHandler);
        }

        if ((flags & 8192) == 8192) {
            //qq好友
            QqItem qqItem = new QqItem(this, shareContent,
                    getIconResId(8192),
                    getOptionTextResId(8192));
            downShareItems.add(qqItem);
        }

        // The Dding option needs a page URL as well as its bit. It is skipped when pageUrl is
        // empty even if bit 8 is set.
        if ((flags & 8) == 8 && StringUtils.isNotEmpty(shareContent.pageUrl)) {
            //钉钉
            DdingItem dding = new DdingItem(this, shareContent,
                    getIconResId(8),
                    getOptionTextResId(8));
            downShareItems.add(dding);
        }

        if ((flags & 2) == 2) {
            //微信好友
            WeChatImageActivityShareHandler weChatShareHandlerImageActivity = new WeChatImageActivityShareHandler(this, shareContent,
                    getIconResId(2),
                    getOptionTextResId(2));
            downShareItems.add(weChatShareHandlerImageActivity);
        }

        if ((flags & 4) == 4) {
            //微信朋友圈
            WeChatMomentImageActivityShareHandler wechat = new WeChatMomentImageActivityShareHandler(this, shareContent,
                    getIconResId(4),
                    getOptionTextResId(4));
            downShareItems.add(wechat);
        }

        if ((flags & 1) == 1) {
            //qq
            QQShareHelper qq = new QQShareHelper(this, shareContent,
                    getIconResId(1),
                    getOptionTextResId(1));
            downShareItems.add(qq);
        }

        if ((flags & 16) == 16) {
            //短信
            SmsShareHandler smsShareHandler = new SmsShareHandler(this, shareContent,
                    getIconResId(16),
                    getOptionTextResId(16));
            downShareItems.add(smsShareHandler);
        }
    }

    public void bindItemClickListener(RecyclerView recyclerView) {
        // Touches are turned into item clicks by RecyclerItemClickListener and passed on to a
        // ShareEntryItemClickListener that holds this activity.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new ShareEntryItemClickListener(this)));
    }

    public void closeActivity() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The shadow and the cancel button both count as a cancel, which is tracked before the
        // activity closes.
        if (id == ShareResources.id.shadow_view || id == ShareResources.id.share_cancel) {
            ShareTrack.trackWidgetShow(shareContent.bizScene, "Panel_Cancel", shareContent.shareTotalParams);
            closeActivity();
        }
    }

    public int getIconResId(int channelFlag) {

        // Maps a single channel bit to its icon. Pass one bit, not a combined mask: a mask such as
        // 3 falls through to the default copy-link icon.
        switch (channelFlag) {
            case 16:
                return ShareResources.drawable.cun_share_sms;
            case 512:
                return ShareResources.drawable.cun_share_wei_xin_url;
            case 1024:
                return ShareResources.drawable.cun_share_wei_xin_moment_url;
            case 256:
                return ShareResources.drawable.cun_share_save_img;
            case 64:
                return ShareResources.drawable.cun_share_qrcode;
            case 32:
                return ShareResources.drawable.cun_share_copylink;
            case 128:
                return ShareResources.drawable.cun_share_copylink;
            case 16384:
                return ShareResources.drawable.cun_share_save_img;
            case 32768:
                return ShareResources.drawable.cun_share_system_more;
            case 2048:
                return ShareResources.drawable.cun_share_wechat;
            case 4096:
                return ShareResources.drawable.cun_share_wechat_moments;
            case 8192:
                return ShareResources.drawable.cun_share_qq;
            case 8:
                return ShareResources.drawable.cun_share_dding;
            case 2:
                return ShareResources.drawable.cun_share_wechat;
            case 4:
                return ShareResources.drawable.cun_share_wechat_moments;
            case 1:
                return ShareResources.drawable.cun_share_qq;
            default:
                return ShareResources.drawable.cun_share_copylink;
        }
    }

    public int getOptionTextResId(int channelFlag) {
        // Same mapping for the option label. Any other value, including a combined mask, falls
        // back to the copy-link text.
        switch (channelFlag) {
            case 16:
                return ShareResources.string.cun_share_option_sms;
            case 512:
                return ShareResources.string.cun_share_option_wx_share_url;
            case 1024:
                return ShareResources.string.cun_share_option_wx_moment_share_url;
            case 256:
                return ShareResources.string.cun_share_option_save_img;
            case 64:
                return ShareResources.string.cun_share_option_qrcode;
            case 32:
                return ShareResources.string.cun_share_option_copy_link;
            case 128:
                return ShareResources.string.cun_share_option_copy_tao_password;
            case 16384:
                return ShareResources.string.cun_share_option_save_img;
            case 32768:
                return ShareResources.string.cun_share_system_more;
            case 2048:
                return ShareResources.string.cun_share_option_wx_share_url;
            case 4096:
                return ShareResources.string.cun_share_option_wx_moment_share_url;
            case 8192:
                return ShareResources.string.cun_share_option_qq_friend;
            case 8:
                return ShareResources.string.cun_share_option_dding_friend;
            case 2:
                return ShareResources.string.cun_share_option_wechat_friend;
            case 4:
                return ShareResources.string.cun_share_option_wechat_moments;
            case 1:
                return ShareResources.string.cun_share_option_qq;
            default:
                return ShareResources.string.cun_share_option_copy_link;
        }

    }

    public void dismissLoading() {
        // Works when no dialog is showing, and clearing the field makes a second call do nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }


    private boolean isWeexUrl(String url) {
        Uri uri = Uri.parse(url);
        String wh_weex = uri.getQueryParameter("wh_weex");
        String _wh_weex = uri.getQueryParameter("_wh_weex");
        // The URL counts as Weex when either parameter parses as true, ignoring case. For example,
        // "?_wh_weex=TRUE" gives true, while a missing value or "1" gives false.
        return Boolean.parseBoolean(wh_weex) || Boolean.parseBoolean(_wh_weex);
    }

    private boolean isPlainWebUrl(String url) {
        Uri uri = Uri.parse(url);
        boolean isWebUri = url.startsWith("https://") || url.startsWith("http://");
        if (isWebUri && !isWeexUrl(url)) {
            return true;
        }
        return false;
    }

    /**
     * Holds the activity through WeakRefHolder. When getReferent returns null, each callback
     * returns without touching any view.
     */
    public static class ShareEntryCallback extends WeakRefHolder<ShareEntryActivity> implements MtopResponseCallback {

        public ShareEntryCallback(ShareEntryActivity reference) {
            super(reference);
        }

        @Override
        public void onSuccess(int requestType, @NonNull Object response, Object... objects) {
            ShareEntryActivity activity = getReferent();
            //解析短链接的回调
            if (activity == null) {
                return;
            }

            // All three request types are handled as a short-link result.
            if (requestType == REQUEST_TYPE_ONE || requestType == REQUEST_TYPE_TWO || requestType == REQUEST_TYPE_THREE) {
                activity.wholeContent.setVisibility(View.VISIBLE);
                activity.dismissLoading();
                // The response is cast without a type check, so every request of these types must
                // deliver a ParseCuntaoCodeResponse.
                ParseCuntaoCodeResponse.ParseCuntaoCodeData out = ((ParseCuntaoCodeResponse) response).getData();
                activity.parseCodeData = out;
                // Written into the same ShareContent object that the already-built handlers were
                // constructed with.
                activity.shareContent.shortUrl = out.shortUrl;
                activity.shareContent.longUrl = out.content;
                CunLogger.verbose(ShareEntryActivity.TAG, "shortUrl = " + out.shortUrl);
            }
        }

        @Override
        public void onResult(int requestType, com.taobao.cun.bundle.foundation.network.NetworkTask networkTask) {

        }

        @Override
        public void onFailure(int requestType, ResponseMessage message) {
            ShareEntryActivity activity = getReferent();
            if (activity == null) {
                return;
            }
            // The error text comes from the response message and is shown before the panel is
            // either revealed or closed.
            ScreenUtil.showTypedToast(activity, 1, message.genMessage());
            //多图模式不关闭activity
            if (getShareContent(activity).downloadUrls != null && getShareContent(activity).downloadUrls.contains(",")) {
                getWholeContent(activity).setVisibility(View.VISIBLE);
                activity.dismissLoading();
            } else {
                activity.closeActivity();
            }
        }
    }

    /**
     * Static accessors that the nested callback uses to read private fields of the activity.
     */
    public static ShareContent getShareContent(ShareEntryActivity activity) {
        return activity.shareContent;
    }

    public static LinearLayout getWholeContent(ShareEntryActivity activity) {
        return activity.wholeContent;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API instance obtained for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng API so that shares started from this screen
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
