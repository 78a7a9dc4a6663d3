/*
 * Common base for the app's AppCompat activities. In onCreate it caches the context and the
 * support FragmentManager, and it routes view and list events through one shared listener that
 * debounces single clicks. Main-thread messages are delivered to an overridable handleMessage, and
 * subclass hooks can swallow Back and Menu key presses. Helpers replace fragments and start
 * activities with optional transition animations. When the static $ipChange is set, each method
 * forwards its call and arguments to it and returns its result instead of running its own body.
 */
package com.taobao.cun.ui.materialtheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.WeakHandler;

import java.lang.reflect.Field;

import unnamed.ClickDebouncer;
import unnamed.ContextParams;
import unnamed.ThemeConfig;

public abstract class BaseFragmentActivity extends AppCompatActivity {
    /**
     * Both fields are set in onCreate and are null before it runs, so replaceFragment and
     * getCachedFragmentManager must not be used earlier.
     */
    public Context context;
    public FragmentManager fragmentManager;

    /**
     * There is one listener per activity; subclasses register it on views and lists so that events
     * arrive at onViewClick, onViewLongClicked, onItemClicked and onItemLongClicked.
     */
    public final ViewEventListener clickListener = new ViewEventListener();
    public final ClickDebouncer clickFilter = ClickDebouncer.getInstance();
    /**
     * Bound to the main looper, so a message posted from any thread is handled in handleMessage on
     * the UI thread.
     */
    public final Handler handler = new ActivityHandler(this);
    public static transient volatile IpChange $ipChange;

    /**
     * Passes the activity to WeakHandler as its target and receives it back in onTargetMessage
     * with each message.
     */
    public static class ActivityHandler extends WeakHandler<BaseFragmentActivity> {
			public static transient volatile IpChange $ipChange;

		
        private ActivityHandler(BaseFragmentActivity activity) {
            super(Looper.getMainLooper(), activity);
        }

        @Override
        public void onTargetMessage(Message msg, BaseFragmentActivity activity) {
            IpChange ipChange = $ipChange;
			if ( ipChange!=null && ipChange instanceof  IpChange){
				ipChange.ipc$dispatch("a.(Landroid/os/Message;Lcom/taobao/cun/ui/materialtheme/BaseFragmentActivity;)V",new Object[]{this,msg,activity});
				return;
			}

            // Handing the message to the activity keeps message handling overridable in
            // subclasses.
            activity.handleMessage(msg);
        }
    }

    /**
     * Does nothing by default; override it to act on messages sent through handler.
     */
    public void handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(Landroid/os/Message;)V",new Object[]{this,msg});
			return;
		}

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
			return;
		}

        super.onCreate(savedInstanceState);

        // Runs right after super.onCreate, so the menu-key setting is already in place when the
        // subclass builds its layout and menus.
        disablePermanentMenuKey();

        context = this;
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Return true to swallow a Back key press in onKeyDown; false lets the superclass handle it.
     */
    abstract public boolean shouldInterceptBack();

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("onDestroy.()V",new Object[]{this});
			return;
		}

        super.onDestroy();
        // Resets the click filter's state after the framework's own teardown has run.
        this.clickFilter.reset();
    }

    /**
     * 菜单事件拦截，默认为false，不拦截
     */
    public boolean shouldInterceptMenuKey() {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return ((Boolean)ipChange.ipc$dispatch("g.()Z",new Object[]{this})).booleanValue();
		}

        return false;
    }

    /**
     * 通过R.id查找实例
     */
    public final <T extends View> T findView(int id) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return (T)ipChange.ipc$dispatch("c.(I)Landroid/view/View;",new Object[]{this,new Integer(id)});
		}

        try {
            // Returns null when no view with this id exists in the current content view.
            return (T) findViewById(id);
        } catch (ClassCastException ex) {
            throw new ClassCastException(ex.getMessage());
        }
    }

    /**
     * Receives only the clicks that the debouncer allows; empty by default.
     */
    public void onViewClick(View v) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("onViewClick.(Landroid/view/View;)V",new Object[]{this,v});
			return;
		}

    }

    /**
     * Returns false by default, which leaves the long click unconsumed.
     */
    public boolean onViewLongClicked(View v) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return ((Boolean)ipChange.ipc$dispatch("a.(Landroid/view/View;)Z",new Object[]{this,v})).booleanValue();
		}

        return false;
    }

    /**
     * Receives item clicks whose position passes the debouncer; empty by default.
     */
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",new Object[]{this,parent,view,new Integer(position),new Long(id)});
			return;
		}

    }

    public boolean onItemLongClicked(AdapterView<?> parent, View view, int position, long id) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return ((Boolean)ipChange.ipc$dispatch("b.(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z",new Object[]{this,parent,view,new Integer(position),new Long(id)})).booleanValue();
		}

        return false;
    }

    /**
     * Empty by default, and nothing in this class calls it.
     */
    public void dispatchEvent(@NonNull ThemeConfig themeConfig) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(Ldau;)V",new Object[]{this,themeConfig});
			return;
		}

    }

    private void disablePermanentMenuKey() {
        try {
            // Uses reflection to write false into ViewConfiguration's private sHasPermanentMenuKey
            // field, the value the framework reads to decide whether a hardware menu key exists.
            ViewConfiguration mViCo = ViewConfiguration.get(this);
            Field mHasPermanentMenuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (mHasPermanentMenuKeyField != null) {
                mHasPermanentMenuKeyField.setAccessible(true);
                mHasPermanentMenuKeyField.setBoolean(mViCo, false);
            }
        } catch (Exception e) {
            // If the field is missing or cannot be written, the exception is printed and startup
            // carries on unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return ((Boolean)ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z",new Object[]{this,new Integer(keyCode),event})).booleanValue();
		}

        // Returning true for Back or Menu consumes the key press and skips super.onKeyDown; all
        // other keys, and keys that are not intercepted, fall through to it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (shouldInterceptBack()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (shouldInterceptMenuKey()) {
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner class so that it can reach the activity's clickFilter and hook methods; the only
     * instance is the activity's clickListener.
     */
    public class ViewEventListener implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
		/**
		 * A per-instance hook, unlike the static ones on the outer classes.
		 */
		public transient volatile IpChange $ipChange;

        private ViewEventListener() {
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
			if ( ipChange!=null && ipChange instanceof  IpChange){
				ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
				return;
			}

            // Clicks the debouncer rejects are dropped without any callback.
            if (clickFilter.isAllowed(v)) {
                onViewClick(v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            IpChange ipChange = $ipChange;
			if ( ipChange!=null && ipChange instanceof  IpChange){
				return ((Boolean)ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z",new Object[]{this,v})).booleanValue();
			}

            // Long clicks bypass the debouncer and return the hook's result directly.
            return onViewLongClicked(v);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            IpChange ipChange = $ipChange;
			if ( ipChange!=null && ipChange instanceof  IpChange){
				ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",new Object[]{this,parent,view,new Integer(position),new Long(id)});
				return;
			}

            // Item clicks are filtered by adapter position rather than by view.
            if (clickFilter.isAllowed(position)) {
                onItemClicked(parent, view, position, id);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            IpChange ipChange = $ipChange;
			if ( ipChange!=null && ipChange instanceof  IpChange){
				return ((Boolean)ipChange.ipc$dispatch("onItemLongClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z",new Object[]{this,parent,view,new Integer(position),new Long(id)})).booleanValue();
			}

            return onItemLongClicked(parent, view, position, id);
        }
    }

    /**
     * 返回onCreate中缓存的fragmentManager
     */
    @Nullable
    public final FragmentManager getCachedFragmentManager() {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return (FragmentManager)ipChange.ipc$dispatch("h.()Landroid/support/v4/app/FragmentManager;",new Object[]{this});
		}

        // Returns null if called before onCreate has run.
        return fragmentManager;
    }

    public final void replaceFragment(int containerId, Fragment toFragment, String toTag, int enterAnim, int exitAnim) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(ILandroid/support/v4/app/Fragment;Ljava/lang/String;II)V",new Object[]{this,new Integer(containerId),toFragment,toTag,new Integer(enterAnim),new Integer(exitAnim)});
			return;
		}

        // A fragment already registered under toTag is removed in the same transaction before the
        // replace, so only the new fragment keeps that tag.
        Fragment existed = this.fragmentManager.findFragmentByTag(toTag);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (existed != null) {
            ft.remove(existed);
        }
        // Custom animations apply only to operations added after this call, so it has to come
        // before replace.
        ft.setCustomAnimations(enterAnim, exitAnim);
        ft.replace(containerId, toFragment, toTag);
        // commit runs asynchronously, and it throws IllegalStateException if called after the
        // activity has saved its instance state.
        ft.commit();
    }

    public final void launchActivity(@NonNull Class<? extends Activity> target, @AnimRes int enterAnim, @AnimRes int exitAnim, boolean finish, @Nullable Bundle data) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(Ljava/lang/Class;IIZLandroid/os/Bundle;)V",new Object[]{this,target,new Integer(enterAnim),new Integer(exitAnim),new Boolean(finish),data});
			return;
		}

        Intent intent = new Intent(this, target);
        if (data == null) {
            data = new Bundle();
        }
        // ContextParams.put sees the bundle before putExtras copies it into the intent, so
        // anything it writes travels with the launch; a null bundle is first replaced by an empty
        // one.
        ContextParams.put(data, this);
        intent.putExtras(data);
        startActivity(intent);
        // Both animation ids must differ from -1; passing -1 for either keeps the default
        // transition. overridePendingTransition only takes effect when it follows startActivity.
        if (enterAnim != -1 && exitAnim != -1) {
            overridePendingTransition(enterAnim, exitAnim);
        }

        // finish runs after the new activity has been started, so the caller leaves the back stack
        // once the new screen is launched.
        if (finish) {
            finish();
        }
    }

    public final void launchActivityForResult(@NonNull Class<? extends Activity> target, @AnimRes int enterAnim, @AnimRes int exitAnim, int requestCode, @Nullable Bundle data) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(Ljava/lang/Class;IIILandroid/os/Bundle;)V",new Object[]{this,target,new Integer(enterAnim),new Integer(exitAnim),new Integer(requestCode),data});
			return;
		}

        Intent intent = new Intent(this, target);
        if (data == null) {
            data = new Bundle();
        }

        // Prepares the bundle the same way as launchActivity; the result comes back through
        // onActivityResult with requestCode, and this activity is not finished here.
        ContextParams.put(data, this);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
        if (enterAnim != -1 && exitAnim != -1) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
