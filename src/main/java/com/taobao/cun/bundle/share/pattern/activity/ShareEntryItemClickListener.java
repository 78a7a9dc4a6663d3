/*
 * Handles taps in the share-entry list. Each item view carries its ShareHandler as its tag, which
 * is run and then tracked. The entry activity is closed afterwards unless the handler is one of
 * the two WeChat SDK handlers.
 */
package com.taobao.cun.bundle.share.pattern.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.cun.bundle.share.pattern.listener.RecyclerItemClickListener;

import unnamed.ShareHandler;
import unnamed.WeChatSdkShareHandler;
import unnamed.WeChatSdkChatShareHandler;
import unnamed.ShareTrack;

public class ShareEntryItemClickListener implements RecyclerItemClickListener.OnItemClickListener {

    public final ShareEntryActivity activity;

    public ShareEntryItemClickListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The tag must be a ShareHandler; a view without a tag gives a NullPointerException at
        // doShare.
        ShareHandler shareHandler = (ShareHandler) view.getTag();
        shareHandler.doShare();
        ShareTrack.trackShare(shareHandler);
        // The empty branch keeps the activity open for the WeChat SDK handlers; every other
        // handler closes it.
        if (shareHandler instanceof WeChatSdkChatShareHandler || shareHandler instanceof WeChatSdkShareHandler) ;
        else activity.closeActivity();
    }

}
