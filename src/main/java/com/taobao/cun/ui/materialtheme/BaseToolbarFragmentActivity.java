/*
 * Base activity for screens on a no-action-bar theme that put their own Toolbar in the layout. Its
 * onCreate sets the layout, installs the subclass's Toolbar as the support action bar, and then
 * runs the content hooks. Helpers recolor the toolbar's background, title texts, and navigation
 * and overflow icons, and an opt-in hook lets subclasses consume the Up button. When the static
 * $ipChange is set, each method forwards its call to it and returns without running its own body.
 */
package com.taobao.cun.ui.materialtheme;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 继承自该类的Activity必须是android:theme为Theme.CunUIKit.NoActionBar或其子类
 */
public abstract class BaseToolbarFragmentActivity extends BaseFragmentActivity {

    /**
     * toolbar and actionBar are both set in onCreate and are non-null once it completes; the color
     * helpers dereference toolbar and setHomeAsUpEnabled dereferences actionBar, so none of them
     * may be called earlier.
     */
    public Toolbar toolbar;

    public ActionBar actionBar;
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
			return;
		}

        super.onCreate(savedInstanceState);

        // prepareContent runs before the layout exists and receives the saved state, which is null
        // on a fresh start.
        prepareContent(savedInstanceState);

        // The layout has to be set first so that createToolbar can return a Toolbar from it.
        setupContentView();

        toolbar = createToolbar();
        // Hands the toolbar to AppCompat, which then reports it through getSupportActionBar; under
        // a theme that already supplies a window action bar, setSupportActionBar throws instead.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Null here means no usable action bar came from the toolbar, so the activity fails before
        // initContent or initData runs.
        if (actionBar == null) {
            throw new IllegalStateException("Plz use Theme.CunUIKit.NoActionBar theme or its child theme and must be sure the layout has toolbar element!");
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

    /**
     * 创建Toolbar
     *
     * @return Toolbar实例
     */
    @NonNull
    public abstract Toolbar createToolbar();

    public abstract void initContent();

    public abstract void initData();

    /**
     * 是否先交由子类自行处理Toolbar返回键事件
     */
    public boolean shouldHandleHome() {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return ((Boolean)ipChange.ipc$dispatch("f.()Z",new Object[]{this})).booleanValue();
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

    public final void setToolbarColor(@ColorInt int toolbarColor) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(toolbarColor)});
			return;
		}

        toolbar.setBackgroundColor(toolbarColor);
    }

    public final void setToolbarTextColors(@ColorInt int titleColor, @ColorInt int subtitleColor) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("a.(II)V",new Object[]{this,new Integer(titleColor),new Integer(subtitleColor)});
			return;
		}

        toolbar.setTitleTextColor(titleColor);
        toolbar.setSubtitleTextColor(subtitleColor);
    }

    public void tintToolbarIcons(@ColorInt int navigationColor, @ColorInt int overflowColor) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			ipChange.ipc$dispatch("b.(II)V",new Object[]{this,new Integer(navigationColor),new Integer(overflowColor)});
			return;
		}

        Drawable navigation = toolbar.getNavigationIcon();
        if (navigation != null) {
            // SRC_IN keeps each icon's shape, taken from its alpha, and fills it with the given
            // color; an icon that is not set is skipped.
            navigation.setColorFilter(navigationColor, PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationIcon(navigation);
        }

        Drawable overflow = toolbar.getOverflowIcon();
        if (overflow != null) {
            overflow.setColorFilter(overflowColor, PorterDuff.Mode.SRC_IN);
            toolbar.setOverflowIcon(overflow);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        IpChange ipChange = $ipChange;
		if ( ipChange!=null && ipChange instanceof  IpChange){
			return ((Boolean)ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z",new Object[]{this,item})).booleanValue();
		}

        // Up is consumed only when shouldHandleHome returns true; every other item reaches the
        // superclass.
        if (item.getItemId() == android.R.id.home && shouldHandleHome()) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
