/*
 * Adapts a NavigatorBar obtained from IPageLoadProxy to the TitleBar interface, passing title,
 * colour, back button and loading calls through to it. attachPage asks the proxy to bind the bar
 * to a page. In "auto" transparent mode it seeds the alpha from the render's scroll position and
 * registers TitleBarScrollCallback. That callback adds each scroll delta to scrollOffset and sets
 * the alpha that computeScrollAlpha returns from scrollDistance and scrollStep. Title icons that
 * are internal resources are loaded as bitmaps here. Other icons are passed as strings. onDestroy
 * runs the bar's destroy on the main thread.
 */
package com.alibaba.triver.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.widget.action.TitleActionType;
import com.alibaba.triver.utils.ResourceUtils;
import com.alibaba.triver.utils.ResourceUtils.ResourceType;

import unnamed.NavigatorBar;
import unnamed.TransparentTitleBarImpl;

public class TriverTitleBar implements TitleBar {

    /**
     * Replaced by the proxy in attachPage, so callers should fetch it again after attaching rather
     * than keep an earlier reference.
     */
    NavigatorBar titleBarImpl;
    /**
     * Running vertical scroll position, seeded from the render in applyTransparentScroll and
     * increased by each deltaY in the scroll callback.
     */
    int scrollOffset;
    /**
     * Scroll position at which the alpha reaches its maximum of 255; it defaults to 255 when the
     * start params lack scrollDistance.
     */
    int scrollDistance;
    private App app;
    private TriverAppWrapper appWrapper;
    private Page page;
    /**
     * Set to three quarters of scrollDistance, for example 191 for the default of 255; in this
     * code it is only logged.
     */
    private int switchThemePoint;
    /**
     * When true, setTitle calls without an icon are ignored unless they also pass lock.
     */
    private boolean titleLocked = false;

    /**
     * Pixels of scroll per alpha unit, never below 1, so the division in computeScrollAlpha cannot
     * divide by zero.
     */
    int scrollStep=1;

    public TriverTitleBar(Context context, App app) {
        this.app = app;
        this.appWrapper = new TriverAppWrapper(app);
        titleBarImpl = RVProxy.get(IPageLoadProxy.class).getTitleBar(context, appWrapper);
    }

    public NavigatorBar getTitleBarImpl() {
        return titleBarImpl;
    }

    @Override
    public void attachPage(Page page) {
        this.page = page;
        // page must be set before anything else here, because applyTransparentScroll reads its
        // render.
        titleBarImpl = RVProxy.get(IPageLoadProxy.class).attachPage(titleBarImpl, new TriverPageWrapper(page, appWrapper));
        if (page.getPageContext() != null) {
            page.getPageContext().applyTransparentTitle(titleBarImpl.isTransparent());
        }

        Bundle startParams = page.getStartParams();
        // A TransparentTitleBarImpl decides auto mode through its own transparent mode; any other
        // bar takes it from the transparentTitle start param.
        if (titleBarImpl instanceof TransparentTitleBarImpl) {
            if ("auto".equals(((TransparentTitleBarImpl)titleBarImpl).getTransparentMode())) {
                //触发透明标题逻辑
                applyTransparentScroll(startParams);
            }
        } else {
            //动态透明导航的处理
            if ("auto".equals(BundleUtils.getString(startParams, "transparentTitle"))) {
                //触发透明标题逻辑
                applyTransparentScroll(startParams);
            }
        }
    }

    private void applyTransparentScroll(Bundle startParams) {
        scrollDistance = BundleUtils.getInt(startParams, "scrollDistance", 255);
        // Integer division: a distance of 510 gives a step of 2, while any distance below 255
        // gives 0, which is raised to 1.
        scrollStep = scrollDistance / 255;
        scrollStep = scrollStep == 0 ? 1 : scrollStep;
        switchThemePoint = scrollDistance * 3 / 4;
        RVLogger.d("TriverTitleBar", "transparentTitleBar finalMaxScrollHeight is " + scrollDistance + ", switchThemePoint is " + switchThemePoint);
        // The first alpha is computed from the render's current scroll and not from scrollOffset,
        // which is only seeded on the next line.
        titleBarImpl.setTitleBarAlpha(computeScrollAlpha(scrollDistance, scrollStep, false));
        // scrollOffset is seeded before the callback is registered, so the first deltaY adds to
        // the real current position.
        scrollOffset = page.getRender().getScrollY();
        page.getRender().setScrollChangedCallback(new TitleBarScrollCallback(this));
    }



    @Override
    public void setDivider(View view) {
    }

    @Override
    public View getContent() {
        return titleBarImpl.getContentView();
    }

    @Override
    public void setTitle(String title, String desc, String icon, String iconStyles, boolean lock) {
        // The icon branch neither checks nor changes titleLocked, so a title with an icon always
        // gets through.
        if (!TextUtils.isEmpty(icon)) {
            String onlineHost = BundleUtils.getString(app.getStartParams(), "onlineHost");
            ResourceType resourceType = ResourceUtils.getResourceType(icon, onlineHost);
            if (resourceType != ResourceType.INTERNAL) {
                this.titleBarImpl.setTitle(title, desc, icon, iconStyles);
            } else {
                // Relative internal paths are joined to the app's onlineHost before loading.
                if (!icon.startsWith(onlineHost)) {
                    icon = FileUtils.combinePath(onlineHost, icon);
                }
                ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class).node(app).create();
                Resource resource = resourceLoadPoint.load(ResourceLoadContext.newBuilder().originUrl(icon).build());
                // If the icon resource cannot be loaded, nothing is set, including the title text.
                if (resource == null) {
                    return;
                }
                byte[] imageData = resource.getBytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                this.titleBarImpl.setTitle(title, desc, drawable, iconStyles);
            }
        } else {
            // Once locked, only calls with lock set to true get through in this branch, so the
            // lock is never cleared here.
            if (titleLocked && !lock) {
                return;
            }
            titleLocked = lock;
            this.titleBarImpl.setTitle(title, desc, icon, iconStyles);
        }
    }

    @Override
    public void setTitleColor(int textColor, boolean clearIcon, boolean clear) {
        // Alpha is forced to 255 and the colour is passed as a decimal string of the signed int;
        // for example black 0 becomes "-16777216".
        titleBarImpl.setTitleColor(String.valueOf(0xff000000 | textColor));

        // If clearIcon and clear are both true, disableTitleColor runs last.
        if (clearIcon) {
            titleBarImpl.enableTitleColor();
        }
        if (clear) {
            titleBarImpl.disableTitleColor();
        }
    }

    @Override
    public void showOptionMenu(boolean show) {
    }

    @Override
    public void setTransparentTitle(String transparentTitle) {
        // Values other than "always", "auto" and "none" are ignored.
        if ("always".equals(transparentTitle)) {
            titleBarImpl.setTransparent(true);
        } else if ("auto".equals(transparentTitle)) {
            titleBarImpl.setTransparent(true);
            // "auto" needs a page attached first, because it reads the page's start params and
            // render.
            applyTransparentScroll(page.getStartParams());
        } else if ("none".equals(transparentTitle)) {
            titleBarImpl.setTransparent(false);
        }
    }

    @Override
    public long getTitleColor() {
        return titleBarImpl.getTitleColor();
    }

    @Override
    public void showTitleLoading(boolean show) {
        // Nothing happens when the bar has no TitleActionType action.
        TitleActionType action = titleBarImpl.getAction(TitleActionType.class);
        if (action != null) {
            if (show) {
                action.load();
            } else {
                action.release();
            }
        }
    }

    @Override
    public void showBackButton(boolean show) {
        if (show) {
            titleBarImpl.showBackButton();
        } else {
            titleBarImpl.hideBackButton();
        }
    }

    @Override
    public View getDivider() {
        return titleBarImpl.getDivider();
    }

    @Override
    public void onDestroy() {
        Looper mainLooper = Looper.getMainLooper();
        // On the main thread the bar is destroyed at once; from any other thread the destroy is
        // posted to the main looper and runs later.
        if (mainLooper == Looper.myLooper()) {
            titleBarImpl.destroy();
        } else {
            new Handler(Looper.getMainLooper()).post(new TitleBarDestroyTask(this));
        }
    }

    /**
     * With isOnScroll set, the accumulated scrollOffset is used; otherwise the render's live
     * scrollY is read.
     */
    final int computeScrollAlpha(int distance, int step, boolean isOnScroll) {
        int scrollY;
        if (isOnScroll) {
            scrollY = scrollOffset;
        } else {
            scrollY = page.getRender().getScrollY();
        }
        int alpha = 0;
        // At or past the distance the result is 255 for scrolling down and 0 for scrolling up.
        // Inside the distance it is |scrollY / step|; for example, distance 510 and step 2 give
        // 150 at scroll 300, and 50 at scroll -100.
        if (Math.abs(scrollY) >= distance) {
            alpha = scrollY <= 0 ? 0 : 255;
        } else {
            //0~255
            alpha = Math.abs(scrollY / step);
        }
        return alpha;
    }
}
