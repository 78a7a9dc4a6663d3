/*
 * Base fragment for the share screens. Each share callback is an empty hook and getRootView
 * returns null, so a subclass overrides only the events it shows.
 */
package com.taobao.cun.bundle.share.pattern2.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.share.ShareContent2;

public class ShareFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Set before delegating, so the flag turns true on the first onCreateView and stays true.
        // Subclasses get it only if they call super, as CopySaveDialogFragment does.
        mIsInitView = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public boolean mIsInitView = false;

    public void onImageDownloadChanged(int index, int totalCount, String url) {
    }

    public void onImageDownloadCompleted(Boolean success, JSONObject jsonResult) {
    }

    public void onTextCopied(Boolean success, String text) {

    }

    public void setShareContent(ShareContent2 shareContent) {

    }

    public View getRootView() {
        return null;
    }

    public void updateTipsViewText(String tipsViewText) {
    }
}
