/*
 * Copies text to the system clipboard and downloads one or several images, reporting each outcome
 * by posting a CopyResultEvent to the default EventBus. The constructor registers the instance on
 * the bus and release unregisters it, so results reach callbacks only between those calls.
 * onEventMainThread receives the events, keeps only those this instance posted, and calls the
 * request's callback with a JSON object holding the text under "message".
 */
package com.taobao.cun.bundle.copy;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.copy.utils.DownloadImageUrlsHelper;
import com.taobao.cun.bundle.copy.utils.DownloadImgUtil;
import com.taobao.cun.ui.ProgressDialog2;
import com.taobao.cun.ui.ScreenUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Keeps only the latest activity, so overlapping copy requests share one dialog; each result goes
 * to the callback of the request it answers.
 */
public class CopyServiceImpl implements CopyService{
	private static final String CALLBACK_ERROR_PARAM_NULL = "参数为空";
	private static final String CALLBACK_ERROR_DEFAULT = "参数有误";
	private static final String CALLBACK_ERROR_DOWNLOAD_IMG_FAIL = "下载图片失败,请检查网络后重试";
	private static final String CALLBACK_MESSAGE = "message";
	private static final String CALLBACK_SUCCESS_COPY_CONTENT = "复制文案成功";
	private static final String CALLBACK_SUCCESS_SAVE_IMAGES = "图片保存成功";
	/**
	 * Context of the latest startCopy, used for the clipboard, dialogs and downloads, and cast to
	 * Activity in the download callbacks.
	 */
	Context mContext;
	/**
	 * Shared progress dialog, created on the first progress update and set to null after each
	 * dismiss.
	 */
	ProgressDialog2 progressDialog;
	/**
	 * Callback of the latest request; copyContent reads it directly, while the download paths
	 * first copy it into a final local.
	 */
	private CopyResultCallback mCallback;
	
	public CopyServiceImpl(){
		EventBus.getDefault().register(this);
	}

	@Override
	public void startCopy(Activity activity, CopyContent copyContent, CopyResultCallback callback) {
		// A null content returns silently: no event is posted and the callback is never called.
		if( null == copyContent ){
			return;
		}
		mContext = activity;
		mCallback = callback;
		
		// Counts as empty only when both fields are null or empty; this path reports one error and
		// does nothing else.
		if( TextUtils.isEmpty(copyContent.content) && (null == copyContent.imageUrls || copyContent.imageUrls.isEmpty())){
			//参数都没有，返回参数为空错误信息
			EventBus.getDefault().post(new CopyResultEvent(this,callback,false,CALLBACK_ERROR_PARAM_NULL));
			return;
		}
		
		
		// Text and images are handled independently, so with both set the callback gets a success
		// for the text and later a second result for the images.
		if(!TextUtils.isEmpty(copyContent.content)){
			copyContent(copyContent.content);
		}
		
		if(!TextUtils.isEmpty(copyContent.imageUrls)){
			// Any comma selects the multi-image path, so "a.jpg,b.jpg" becomes two URLs; without a
			// comma the whole string is treated as one URL.
			if(copyContent.imageUrls.contains(",")){
				saveImgs(copyContent.imageUrls);
			}else{
				saveSinglePic(copyContent.imageUrls);
			}
		}
	}
	
	@Override
	public void startCopy(Activity activity, JSONObject copyParam, CopyResultCallback callback) {
		// A null JSON returns silently, the same as a null CopyContent.
		if(null == copyParam){
			return;
		}
		
		// Round-trips through a JSON string so fastjson can map the content and imageUrls keys
		// onto a CopyContent.
		CopyContent copyContent = JSONObject.parseObject(copyParam.toJSONString(),CopyContent.class);
		
		startCopy(activity, copyContent, callback);
	}
	
	/**
	 * 从事件总线注销，不再接收复制结果事件
	 */
	public void release(){
		EventBus.getDefault().unregister(this);
	}

	private void copyContent(String content){
		ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
        cmb.setText(content);
        // Clipboard copying finishes before this line, so success is posted right after setText.
        EventBus.getDefault().post(new CopyResultEvent(this,mCallback,true,CALLBACK_SUCCESS_COPY_CONTENT));
	}
	
	private void saveImgs(String imgUrls){
		// split drops trailing empty strings, so "a,b," gives two URLs, but ",a" keeps an empty
		// first entry.
		String[] urlArr = imgUrls.split(",");
		// Captured so the result goes to this request's callback even after a later startCopy
		// replaces mCallback.
		final CopyResultCallback callback = mCallback;
		DownloadImageUrlsHelper.getInstance().downloadImageUrls(mContext, urlArr, new DownloadImageUrlsHelper.OnDownloadProgressCallback() {
			
			@Override
			public void onDownloadFailure(String error) {
				// When the context is null or the activity is finishing, neither the dialog nor
				// the event is touched, so the callback gets no result.
				if(null==mContext || ((Activity)mContext).isFinishing()){
					return;
				}
				
				if(progressDialog != null){
					progressDialog.dismiss();;
					progressDialog = null;
				}
				
				EventBus.getDefault().post(new CopyResultEvent(CopyServiceImpl.this,callback,false,CALLBACK_ERROR_DOWNLOAD_IMG_FAIL));
				
			}
			
			@Override
			public void onDownloading(int progress, int total, String localPath) {
				if(null==mContext || ((Activity)mContext).isFinishing()){
					return;
				}
				
				if(progressDialog==null){
					// progress is shown plus one, so progress 0 with total 3 gives the title
					// 正在下载1/3.
					progressDialog = ScreenUtil.showProgressDialog(mContext, String.format("正在下载%s/%s", progress + 1,total), localPath, null);
				}else{
					progressDialog.setTitle(String.format("正在下载%s/%s", progress + 1,total));
					progressDialog.setMessage(localPath);
				}
				// show runs on every update, including the first one right after creation.
				progressDialog.show();
				
			}
			
			@Override
			public void onDownloadComplete(int success, int total, int skipped,
					List<String> successList) {
				
				if(null==mContext || ((Activity)mContext).isFinishing()){
					return;
				}
				
				// Like the single-image path, the dialog is cleared after dismiss so the next
				// download creates a fresh one.
				if(progressDialog != null){
					progressDialog.dismiss();;
					progressDialog = null;
				}
				
				// The counts and successList are not passed on; the event carries only the fixed
				// success message.
				EventBus.getDefault().post(new CopyResultEvent(CopyServiceImpl.this,callback,true,CALLBACK_SUCCESS_SAVE_IMAGES));
				
			}
		});
		
	}
	
	
	private void saveSinglePic(String imgUrl){
		final CopyResultCallback callback = mCallback;
		DownloadImgUtil.downloadImgToFile(mContext, imgUrl, new DownloadImgUtil.DownloadToFileCallback() {
			
			@Override
			public void onDownloadSuccess(String filePath) {
				if(null==mContext || ((Activity)mContext).isFinishing()){
					return;
				}
				
				if(progressDialog != null){
					progressDialog.dismiss();;
					progressDialog = null;
				}
				
				EventBus.getDefault().post(new CopyResultEvent(CopyServiceImpl.this,callback,true,CALLBACK_SUCCESS_SAVE_IMAGES));
			}
			
			@Override
			public void onDownloadFailure(String error) {
				if(null==mContext || ((Activity)mContext).isFinishing()){
					return;
				}
				
				if(progressDialog != null){
					progressDialog.dismiss();;
					progressDialog = null;
				}
				
				EventBus.getDefault().post(new CopyResultEvent(CopyServiceImpl.this,callback,false,CALLBACK_ERROR_DOWNLOAD_IMG_FAIL));
				
			}
			
			@Override
			public void onDownloading(String remotePath) {
				if(null==mContext || ((Activity)mContext).isFinishing()){
					return;
				}
				
				if(progressDialog==null){
					progressDialog = ScreenUtil.showProgressDialog(mContext, "正在下载", remotePath, null);
				}else{
					// Shows a hidden dialog again and then updates only the message; the title
					// stays as it was when the dialog was created.
					if(!progressDialog.isShowing()){
						progressDialog.show();
					}
					progressDialog.setMessage(remotePath);
				}
				
			}
		});
	}
	
	/**
	 * Called on the main thread by the event bus; a result this instance posted reaches the
	 * callback of the startCopy it answers.
	 */
	public void onEventMainThread(CopyResultEvent event) {
		// The identity check stops results posted by other CopyServiceImpl instances on the same
		// bus from reaching this one's callbacks; an event with a null callback is dropped.
		if(null!=event && this == event.service && null != event.callback){
			JSONObject message = new JSONObject();
			message.put(CALLBACK_MESSAGE, event.message);
			if(event.copyResult){
				event.callback.onSuccess(message);
			}else{
				event.callback.onError(message);
			}
		}
    }

}
