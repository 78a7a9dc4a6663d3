/*
 * Base activity for Weex pages that hides the action bar, forwards lifecycle, key and touch events
 * to a LifecycleDelegate, and fans out activity results to registered callbacks. The delegate is
 * created in onCreate only when RuntimeConfig reports debug running, so each forward is
 * null-guarded and does nothing otherwise. RenderListener relays Weex render callbacks to the same
 * delegate through the static accessor. Registered result callbacks all run on each result, then
 * the ones that ask to be removed are dropped, and onDestroy clears the list.
 */
package com.taobao.cun.bundle.foundation.cunweex.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityResultCallback;
import unnamed.ActivityResultHost;
import unnamed.LifecycleDelegate;
import unnamed.RuntimeConfig;
import unnamed.TitleBarHost;

public abstract class CunWeexAbstractActivity extends AppCompatActivity
		implements ActivityResultHost ,TitleBarHost{
	private LifecycleDelegate lifecycleDelegate;
	/**
	 * Callbacks run in the order they were added.
	 */
	public List<ActivityResultCallback> activityResultListeners = new ArrayList<ActivityResultCallback>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		if(actionBar!=null){
			actionBar.hide();
		}
		if (RuntimeConfig.isDebugRunning()) {
			lifecycleDelegate = new LifecycleDelegate(this);
		}
		// The delegate stays null when debug is off, so this call and every later forward are
		// skipped.
		if (lifecycleDelegate != null) {
			lifecycleDelegate.onCreate();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		if (lifecycleDelegate != null) {
			lifecycleDelegate.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (lifecycleDelegate != null) {
			lifecycleDelegate.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (lifecycleDelegate != null) {
			lifecycleDelegate.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (lifecycleDelegate != null) {
			lifecycleDelegate.onStop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (lifecycleDelegate != null) {
			lifecycleDelegate.onDestroy();
		}
		activityResultListeners.clear();
	}





	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (lifecycleDelegate != null) {
			// The delegate only observes the key event; its result is ignored and super decides
			// whether the event was handled.
			lifecycleDelegate.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (lifecycleDelegate != null) {
			// The delegate sees every touch before normal dispatch, but it cannot consume the
			// touch.
			lifecycleDelegate.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public void addOnActivityResultListener(ActivityResultCallback callback) {
		activityResultListeners.add(callback);
	}

	@Override
	public void onActivityResult(
			int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every callback is invoked before any is removed, so one flagged for removal still
		// receives this result.
		for (ActivityResultCallback activityResultListener : activityResultListeners) {
			activityResultListener.onActivityResult(requestCode, resultCode, data);
		}

		//drop listeners that ask to be removed once invoked
        for(int i = activityResultListeners.size() - 1; i >= 0; i--){
            // Walking from the end keeps earlier indexes valid after a removal; for example, with
            // three callbacks, removing index 2 and then index 0 skips nothing.
            ActivityResultCallback activityResultListener = activityResultListeners.get(i);
            if(activityResultListener.isNeedRemoveAfterInvoke()){
                activityResultListeners.remove(i);
            }
        }
	}


	public class RenderListener implements IWXRenderListener {

 		@Override
        public void onViewCreated(WXSDKInstance instance, View view) {
         	// The delegate is looked up through the outer activity at callback time, so render
         	// events are dropped outside debug runs.
         	if(getLifecycleDelegate(CunWeexAbstractActivity.this)!=null){
                getLifecycleDelegate(CunWeexAbstractActivity.this).onViewCreated(instance,view);
            }
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            // Only the instance reaches the delegate; the rendered width and height are discarded.
            if(getLifecycleDelegate(CunWeexAbstractActivity.this)!=null){
                getLifecycleDelegate(CunWeexAbstractActivity.this).onRenderSuccess(instance);
            }
        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
            // nothing
        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
            if(getLifecycleDelegate(CunWeexAbstractActivity.this)!=null){
                getLifecycleDelegate(CunWeexAbstractActivity.this).onException(instance,errCode,msg);
            }
        }
    }


	/**
	 * Returns null whenever the activity was created without debug running.
	 */
	public static LifecycleDelegate getLifecycleDelegate(CunWeexAbstractActivity activity){
		return activity.lifecycleDelegate;
	}
}
