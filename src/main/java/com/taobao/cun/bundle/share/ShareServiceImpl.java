/*
 * Starts shares and reports their results. shareFromJson maps JSON to a ShareContent, and
 * validateAndShare maps it to a ShareContent2; both end by launching an activity that carries the
 * content in the "shareContent" extra. The activity and callback of the latest call live in
 * fields, so only one share is tracked at a time and each newer call replaces the callback.
 * Results arrive as ShareResultEvent posts on the default EventBus, which this object joins in its
 * constructor. The password methods forward to the TaoPasswordManager singleton.
 */
package com.taobao.cun.bundle.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.bundle.share.model.template.spread.CShareSpreadModel;
import com.taobao.cun.bundle.share.pattern.activity.ShareEntryActivity;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import unnamed.ContextParams;
import unnamed.RuntimeConfig;
import unnamed.ShareParams;
import unnamed.ShareResult;
import unnamed.ShareResultEvent;
import unnamed.ShareContentUtils;

public class ShareServiceImpl implements ShareService {
	private static final String TAG = "ShareServiceImpl";

    public static transient volatile IpChange $ipChange;

    private ShareContent shareContent;
	/**
	 * Callback of the latest share: shareContent, shareContent2 and validateAndShare set it, and
	 * onEventMainThread and getCallback read it.
	 */
	private ShareCallback callback;
	private Activity activity;
	
	public ShareServiceImpl() {
		// Every instance receives events from now until unregisterEvents is called, and EventBus
		// keeps a reference to it until then.
		EventBus.getDefault().register(this);
	}

    /**
     * 监听来自分享层的消息，
     * 1、如果分享成功，则给callback的onSuccess回调
     * 2、如果分享失败，则给callback的onFailure回调
     * 
     * @param event 消息事件的结果
     */
    public void onEventMainThread(ShareResultEvent event) {
    	// When a $ipChange handler is set, this and each method below hand the receiver and
    	// arguments to it and return without running their own body.
    	IpChange ipChange = $ipChange;
    	if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcup;)V", new Object[]{this, event});
            return;
    	}
    	// Null events, and events that arrive before any callback was stored, are ignored.
    	if(event == null || callback == null) {
    		return;
    	}

    	JSONObject json = new JSONObject();
    	// ShareParams events carry the channel in title on success and the failure reason in
    	// content; validateAndShare posts these for its validation failures.
    	if(event instanceof ShareParams){
    		if(event.success) {
    			json.put("channel", ((ShareParams) event).title);
    			callback.onSuccess(json);
    		} else {
    			json.put("failReason", ((ShareParams) event).content);
    			callback.onFailure(json);
    		}
        } else {
        	// Other events report shareType and shortUrl on success; a failure gets an empty JSON
        	// object.
        	if(event.success) {
        		json.put("shareType", event.shareType);
        		json.put("shortUrl", event.shortUrl);
        		callback.onSuccess(json);
        	} else{
        		callback.onFailure(json);
        	}
        }
    }
    
    @Override
    public void shareContent(Activity activity, ShareContent shareContent, ShareCallback callback) {
    	IpChange ipChange = $ipChange;
    	if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/cun/bundle/share/ShareContent;Lcom/taobao/cun/bundle/share/h;)V", new Object[]{this, activity, shareContent, callback});
            return;
    	}
    	// Null content is dropped without a callback, and the stored fields keep the previous
    	// share.
    	if(null == shareContent) {
    		return;
    	}
    	
    	this.activity = activity;
    	this.shareContent = shareContent;
    	this.callback = callback;
    	
    	Intent intent = new Intent(activity, ShareEntryActivity.class);
    	intent.putExtra("shareContent", shareContent);
    	ContextParams.attach(intent, activity);
        activity.startActivity(intent);
    }
    
	@Override
	public void shareFromJson(Activity activity, JSONObject changedParams, ShareCallback callback) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/cun/bundle/share/h;)V", new Object[]{this, activity, changedParams, callback});
            return;
		}
		// Null params return at once, without calling the callback.
		if(null == changedParams){
			return;
		}
		ShareContent shareContent = new ShareContent();
		// channel and scene arrive as strings and become ints through StringUtils.toInt; a scene
		// of 2 later selects the spread template in fillShareModel.
		shareContent.channel = StringUtils.toInt(changedParams.getString("channel"));
		shareContent.title = changedParams.getString("title");
		shareContent.content = changedParams.getString("content");
		shareContent.shortUrl = changedParams.getString("shortUrl");
		shareContent.imgUrl = changedParams.getString("imageUrl");
		shareContent.scene = StringUtils.toInt(changedParams.getString("scene"));
		shareContent.targetAppScheme = changedParams.getString("targetAppScheme");
		shareContent.expireDays = changedParams.getString("expireDays");
		shareContent.bizId = changedParams.getString("bizId");
		shareContent.itemId = changedParams.getString("itemId");
		shareContent.downloadUrls = changedParams.getString("downloadUrls");
		shareContent.taopasswordPicUrl = changedParams.getString("taopasswordPicUrl");
		shareContent.shopScene = changedParams.getString("shopScene");
		// The whole input is also kept as a JSON string, including keys that are not copied into
		// fields.
		shareContent.shareTotalParams = changedParams.toJSONString();

		// A missing or empty scheme, bizId, expireDays or shopScene gets a fixed default; for
		// example, a map with no bizId shares as bizId "common" with expireDays "10".
		if(StringUtils.isEmpty(shareContent.targetAppScheme)){
			shareContent.targetAppScheme = "cunsuperb";
		}

		if(StringUtils.isEmpty(shareContent.bizId)){
			shareContent.bizId = "common";
		}

		if(StringUtils.isEmpty(shareContent.expireDays)){
			shareContent.expireDays = "10";
		}

		if (StringUtils.isEmpty(shareContent.shopScene)) {
			shareContent.shopScene = "cunpartner_productItem";
		}

		shareContent.pageUrl = changedParams.getString("pageUrl");
		shareContent.wxUrl = changedParams.getString("wxUrl");

		// At least one of pageUrl, itemId or downloadUrls must be present. Only null counts as
		// absent here, so an empty string passes. This failure goes straight to the callback, not
		// through EventBus.
		if(shareContent.pageUrl == null && shareContent.itemId == null && shareContent.downloadUrls == null){
			CunLogger.error(TAG, "param is not correct");
			JSONObject callbackModel = new JSONObject();
			callbackModel.put("messgae", "参数不正确");
			callback.onFailure(callbackModel);
			return;
		}

		// Only page shares get request params. appId falls back to the runtime channel and then to
		// "cuntao", and pageName falls back to "cunweex/main". For example, {"pageUrl":"u"} with a
		// null channel yields appId "cuntao", pageName "cunweex/main", targetAppScheme "cunsuperb"
		// and targetUrl "u".
		if(shareContent.pageUrl != null){
			//  weex分享的请求参数，统一做处理
			HashMap<String,Object> requestParam = new HashMap<>();
			String appId = changedParams.getString("appId");
			String pageName = changedParams.getString("pageName");
			if(appId == null){
				appId = RuntimeConfig.getChannel();
			}
			if(appId == null) {
				appId = "cuntao";
			}
			if(pageName == null) {
				pageName = "cunweex/main";
			}

			requestParam.put("appId", appId);
			requestParam.put("pageName", pageName);
			requestParam.put("targetAppScheme", shareContent.targetAppScheme);
			requestParam.put("targetUrl", shareContent.pageUrl);

			shareContent.requestParams = requestParam;
		}

		// The template is attached before the launch, so it travels with the content in the
		// intent.
		fillShareModel(changedParams, shareContent);
		shareContent(activity, shareContent, callback);
	}

	/**
	 * Attaches a template model chosen by scene. Any scene other than 2 builds a CShareNormalModel
	 * from the tmp* keys, and absent keys leave its fields null. Scene 2 parses the spreadTemp
	 * string as a CShareSpreadModel.
	 */
	private void fillShareModel(JSONObject changedParams, ShareContent shareContent) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/cun/bundle/share/ShareContent;)V", new Object[]{this, changedParams, shareContent});
            return;
		}
		if(shareContent.scene != 2) {
			CShareNormalModel model = new CShareNormalModel();
			String tmpTitle = changedParams.getString("tmpTitle");
			String tmpSubTitle = changedParams.getString("tmpSubTitle");
			String tmpImgUrl = changedParams.getString("tmpImgUrl");
			String tmpLogoUrl = changedParams.getString("tmpLogoUrl");
			String tmpHint = changedParams.getString("tmpHint");
			String tmpExtra = changedParams.getString("tmpExtra");
			model.title = tmpTitle;
			model.subTitle = tmpSubTitle;
			model.imgUrl = tmpImgUrl;
			model.logoUrl = tmpLogoUrl;
			model.extra = tmpExtra;
			model.hints = tmpHint;
			shareContent.shareModel = model;
		} else {
			String spreadTemp = changedParams.getString("spreadTemp");
			// A malformed spreadTemp string makes fastjson throw here, which aborts the whole
			// share before any launch.
			CShareSpreadModel model = JSONObject.parseObject(spreadTemp, CShareSpreadModel.class);
			shareContent.shareModel = model;
		}
	}

	@Override
	public void recognizePassword(Context context, String currentPassword, boolean isNeedRemoveClipboard) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Z)V", new Object[]{this, context, currentPassword, new Boolean(isNeedRemoveClipboard)});
            return;
		}
		// The third flag passes through unchanged; TaoPasswordManager names it isUploadPicture and
		// gives it to its recognition callback.
		TaoPasswordManager.getInstance().recognizePassword(context, currentPassword, isNeedRemoveClipboard);
	}

	@Override
	public void startListening() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
		}
		TaoPasswordManager.getInstance().startListening();
	}

	@Override
	public void stopListening() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
		}
		TaoPasswordManager.getInstance().stopListening();
	}

	@Override
	public void setPassword(String password) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, password});
            return;
		}
		// This goes to a static field of TaoPasswordManager, so a later recognition of the same
		// text switches to picture recognition.
		TaoPasswordManager.getInstance().setLastPassword(password);
	}

	public void unregisterEvents(){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
		}
		EventBus.getDefault().unregister(this);
    }

	public ShareCallback getCallback() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            return (ShareCallback) ipChange.ipc$dispatch("d.()Lcom/taobao/cun/bundle/share/h;", new Object[]{this});
		}
		return callback;
	}

	@Override
	public void shareContent2(Activity activity, ShareContent2 shareContent, ShareCallback callback) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/cun/bundle/share/ShareContent2;Lcom/taobao/cun/bundle/share/h;)V", new Object[]{this, activity, shareContent, callback});
            return;
		}
		// Unlike shareContent, this does not keep the content itself; it stores only the activity
		// and the callback.
		if(null == shareContent) {
			return;
		}

		this.activity = activity;
		this.callback = callback;

		// SharePattern2Activity receives the content under the same extra key that shareContent
		// uses for ShareEntryActivity.
		Intent intent = new Intent(activity, SharePattern2Activity.class);
		intent.putExtra("shareContent", shareContent);
		ContextParams.attach(intent, activity);
		activity.startActivity(intent);
	}

	@Override
	public void validateAndShare(Activity activity, JSONObject changedParams, ShareCallback callback) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/cun/bundle/share/h;)V", new Object[]{this, activity, changedParams, callback});
            return;
		}
		// The callback is stored before validation so that the failure ShareParams posted below
		// can reach it through onEventMainThread.
		this.callback = callback;
		if(changedParams == null) {
			EventBus.getDefault().post(new ShareParams(false, "", "缺少必要参数"));
			return;
		}

		// The map is turned into a string and back so that fastjson can bind its keys to
		// ShareContent2 fields.
		String  data = changedParams.toJSONString();
		ShareContent2 shareContent = JSONObject.parseObject(data, ShareContent2.class);

		ShareResult result = ShareContentUtils.validate(shareContent);

		if(!result.getSucceeded()) {
			EventBus.getDefault().post(new ShareParams(false, "", result.getMessage()));
			return;
		}
		// Defaults are applied only after validation passes, so validation sees the caller's raw
		// values.
		ShareContentUtils.applyDefaults(shareContent);
		shareContent2(activity, shareContent, callback);
	}
}
