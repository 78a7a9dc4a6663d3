/*
 * Base activity for screens whose theme supplies an action bar. Its final onCreate runs a fixed
 * setup sequence and stops with an exception when the theme gives no action bar. Subclasses
 * provide the layout and content through the abstract hooks, then style the bar through the final
 * helpers, which use the cached actionBar. When the static $ipChange is set, each method hands its
 * call to it and returns without running its own body.
 */
package com.taobao.cun.ui.materialtheme;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 继承自该类的Activity必须是android:theme为Theme.CunUIKit.ActionBar或其子类的主题
 */
public abstract class BaseActionBarFragmentActivity extends BaseFragmentActivity {

    public static transient volatile IpChange $ipChange;

    /**
     * Assigned in onCreate and non-null once onCreate completes; setHomeAsUpEnabled and
     * setActionBarColor dereference it, so calling them earlier throws NullPointerException.
     */
    public ActionBar actionBar;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
			return;
		}

        // The base setup runs first, so context and fragmentManager are ready before any subclass
        // hook runs.
        super.onCreate(savedInstanceState);

        // Order matters: prepareContent sees the saved state before any layout exists,
        // setupContentView must set the layout before the action bar is read, and initContent and
        // initData run only once actionBar is known to be non-null.
        prepareContent(savedInstanceState);

        setupContentView();

        actionBar = getSupportActionBar();
        // Null means the theme provides no window action bar; the activity fails here rather than
        // later inside setHomeAsUpEnabled or setActionBarColor.
        if (actionBar == null) {
            throw new IllegalStateException("Plz use Theme.CunUIKit.ActionBar theme or its child theme");
        }

        initContent();

        initData();
    }

    public abstract void setupContentView();

    public void prepareContent(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
			return;
		}

    }

    public abstract void initContent();

    public abstract void initData();

    /**
     * 是否由子类接管返回Home
     * 此处简单处理
     */
    public boolean shouldHandleHome(){
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return ((Boolean)ipChange.ipc$dispatch("d.()Z",new Object[]{this})).booleanValue();
		}

        return false;
    }

    public final void setHomeAsUpEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(Z)V",new Object[]{this,new Boolean(enabled)});
			return;
		}

        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setActionBarColor(@ColorInt int actionBarColor) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(actionBarColor)});
			return;
		}

        actionBar.setBackgroundDrawable(new ColorDrawable(actionBarColor));
    }

    public void setNavigationColor(@ColorInt int navigationColor) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("b.(I)V",new Object[]{this,new Integer(navigationColor)});
			return;
		}

    }

    public final void setTitleColors(@ColorInt int titleColor, @ColorInt int subtitleColor) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(II)V",new Object[]{this,new Integer(titleColor),new Integer(subtitleColor)});
			return;
		}

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return ((Boolean)ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z",new Object[]{this,item})).booleanValue();
		}

        // The Up button is consumed only when a subclass opts in through shouldHandleHome; every
        // other item, and Up by default, goes to the superclass.
        if (item.getItemId() == android.R.id.home && shouldHandleHome()) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
