/*
 * Base fragment for share templates: it flags when its view is being created and offers no-op
 * defaults that subclasses override to expose their root view and take share content.
 */
package com.taobao.cun.bundle.share.pattern.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cun.bundle.share.ShareContent;

public class ShareFragment extends Fragment {

	public boolean mIsInitView = false;
	
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses call this before building their views, then read the flag to tell whether
        // their views exist yet.
        mIsInitView = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    public View getRootView() {
    	return null;
    }
    
    public void setShareContent(ShareContent shareContent) {
    	
    }

    public void updateTipsViewText(String text) {

    }
}
