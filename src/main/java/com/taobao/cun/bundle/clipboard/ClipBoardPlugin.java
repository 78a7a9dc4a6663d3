/*
 * Exposes four clipboard actions to JS. Each action wraps the call's WindVane context in a
 * callback and passes it, with the plugin's context, to its own ClipBoardServiceImpl, which
 * answers the page through that callback.
 */
package com.taobao.cun.bundle.clipboard;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;

import unnamed.ActionBinding;

public class ClipBoardPlugin extends CunAbstractPlugin {
  /**
   * This instance is separate from the one the activator registers, so the pending lookup state
   * lives in each plugin.
   */
  private ClipBoardServiceImpl service = new ClipBoardServiceImpl();

    @ActionBinding(name="CUNClipBoard")
    public void getClipBoardContent(JSONObject params,
            WVCallBackContext callbackContext) {
        service.getContent(mContext, new ClipBoardReadCallback(this,
                callbackContext));
    }

    @ActionBinding(name="CUNClipBoard")
    public void clearClipBoardContent(JSONObject params,
            WVCallBackContext callbackContext) {
        service.clearContent(mContext, new ClipBoardClearCallback(this,
                callbackContext));
    }

    @ActionBinding(name="CUNClipBoard")
    public void setClipBoardContent(JSONObject params,
            WVCallBackContext callbackContext) {
        // Only this action reads params; their "content" key becomes the new clipboard text.
        service.setContent(mContext, params, new ClipBoardSetCallback(this,
                callbackContext));
    }

    @ActionBinding(name="CUNClipBoard")
    public void getTaopasswordInfoFromClipBoard(JSONObject params,
            WVCallBackContext callbackContext) {
        // The answer arrives later, after a network reply, not within this call.
        service.queryTaoPassword(mContext,
                new ClipBoardPasswordCallback(this, callbackContext));
    }

}
