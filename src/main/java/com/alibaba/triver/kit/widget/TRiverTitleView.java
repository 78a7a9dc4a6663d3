/*
 * Navigation bar view stacked vertically: a title row holding left, right and three center panels,
 * with a bottom bar below it. Every added action goes into one list, tagged with a position code
 * (0 left, 1 right, 2 center, 3 bottom), and each clear method uses that code to drop only its own
 * entries. Style, background, logo, title, tag and click listeners are pushed to the matching
 * actions in that list. Lifecycle calls forward to refresh, resume or pause the actions. Show and
 * hide animations start here, and listener classes finish the alpha and visibility changes.
 */
package com.alibaba.triver.kit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.widget.action.IBackAction;
import com.alibaba.triver.kit.api.widget.action.BackgroundAction;
import com.alibaba.triver.kit.api.widget.action.ICloseAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.ILogoAction;
import com.alibaba.triver.kit.api.widget.action.TagAction;
import com.alibaba.triver.kit.api.widget.action.TitleActionType;
import com.alibaba.triver.kit.api.widget.action.ITitleAction;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPageContext;
import unnamed.R;
import unnamed.TitleBarAction;
import unnamed.TitleBarView;
import unnamed.WindmillFavorAnimUtils;

public class TRiverTitleView extends LinearLayout implements TitleBarView {

    private ViewGroup titleBar;

    /**
     * Panels are found by id in initViews. The three center panels are filled by addCenterAction
     * with index 0, 1 and 2.
     */
    private LinearLayout centerLeftPanel;
    private LinearLayout centerRightPanel;
    private LinearLayout centerPanel;
    private LinearLayout leftPanel;
    private LinearLayout rightPanel;
    private ViewGroup bottomBar;
    /**
     * All actions across panels, in insertion order. getAction and the setters iterate this list,
     * so in getAction the first match of a type wins.
     */
    private List<TitleBarAction> actions = new ArrayList<>();

    /**
     * Last background set, kept so getContentBgDrawable can return it and alpha changes can reach
     * it.
     */
    private Drawable bgDrawable;

    /**
     * Used by setTag to convert dp to pixels.
     */
    private Context context;

    /**
     * 当前主题样式，添加 action 时会同步设置
     */
    protected String style;

    /**
     * Alpha from 0 to 255, applied to the current background and every later one; 255 is fully
     * opaque.
     */
    private int titleBarAlpha = 255;

    public TRiverTitleView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TRiverTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TRiverTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The navigation bar layout is inflated before the bottom bar, so in this vertical layout the
     * bottom bar sits under the title row. The title row's height comes from IPageLoadProxy with
     * no app yet; bindPage later recomputes it for a page.
     */
    private void initViews() {
        setId(R.id.triver_title_bar_view);
        setOrientation(VERTICAL);
        //titleview 初始化默认值
        setBackgroundResource(android.R.color.white);
        View.inflate(getContext(), R.layout.triver_navigationbar, this);

        titleBar = findViewById(R.id.titlebar);

        View.inflate(getContext(), R.layout.triver_navigatorbar_bottom, this);
        bottomBar = findViewById(R.id.titleBarBottom);

        android.view.ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = RVProxy.get(IPageLoadProxy.class).getDefaultTitleBarHeight(getContext(), null);
        titleBar.setLayoutParams(params);

        // Top padding pushes the row's content below the status bar on KITKAT and later; older
        // versions get zero. When the system property reads "1", the pixel size of 3 dp is
        // subtracted. For example, a 72 px status bar with 3 dp at 9 px gives 63 px.
        int statusBarHeight = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            statusBarHeight = WindmillFavorAnimUtils.getStatusBarHeight(getContext());
            statusBarHeight += 0;
            if ("1".equals(WindmillFavorAnimUtils.getSystemProperty("ro.miui.notch"))) {
                statusBarHeight -= WindmillFavorAnimUtils.dpToPx(getContext(), 3);
            }
        }
        // Right and bottom padding are reset to 0, while the left padding is kept.
        titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight, 0, 0);
        rightPanel = findViewById(R.id.right_panel);
        leftPanel = findViewById(R.id.left_panel);
        centerPanel = findViewById(R.id.center_panel);
        centerLeftPanel = findViewById(R.id.center_left_panel);
        centerRightPanel = findViewById(R.id.center_right_panel);
    }

    @Override
    public Drawable getContentBgDrawable() {
        return bgDrawable;
    }

    /**
     * Takes effect at once on the current background and is also applied to any background set
     * later.
     */
    public void setTitleBarAlpha(int titleBarAlpha) {
        this.titleBarAlpha = titleBarAlpha;
        if (bgDrawable != null) {
            bgDrawable.setAlpha(titleBarAlpha);
        }
    }

    /**
     * Walks the list from the end so removing by index skips nothing. With positions [0, 0, 1], a
     * forward loop that removes index 0 would shift the second 0 into index 0 and then move past
     * it.
     */
    @Override
    public void clearLeftActions() {
        leftPanel.removeAllViews();
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (actions.get(i).position == 0) {
                actions.remove(i);
            }
        }
    }

    @Override
    public void addLeftAction(TitleBarAction action) {
        if (action != null) {
            action.position = 0;
            actions.add(action);
            leftPanel.addView(action.createView(getContext()));
            if (!TextUtils.isEmpty(style)) {
                action.setTheme(style);
            }
        }
    }

    @Override
    public void clearRightActions() {
        rightPanel.removeAllViews();
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (actions.get(i).position == 1) {
                actions.remove(i);
            }
        }
    }

    /**
     * The view is inserted at index 0 of the right panel, so a right action added later comes
     * before earlier ones in the panel's child order.
     */
    @Override
    public void addRightAction(TitleBarAction action) {
        if (action != null) {
            actions.add(action);
            action.position = 1;
            rightPanel.addView(action.createView(getContext()), 0);
            if (!TextUtils.isEmpty(style)) {
                action.setTheme(style);
            }
        }
    }

    /**
     * Drops every center entry and empties all three center panels, whichever index each action
     * was added with.
     */
    @Override
    public void clearCenterActions() {
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (actions.get(i).position == 2) {
                actions.remove(i);
            }
        }
        centerRightPanel.removeAllViews();
        centerLeftPanel.removeAllViews();
        centerPanel.removeAllViews();
    }

    /**
     * Requires a non-null action. An index other than 0, 1 or 2 adds no view, yet the action is
     * still themed and recorded as center, so clearCenterActions and the setters still reach it.
     */
    @Override
    public void addCenterAction(TitleBarAction action, int index) {
        switch (index) {
            case 0:
                centerLeftPanel.addView(action.createView(getContext()));
                break;
            case 1:
                centerRightPanel.addView(action.createView(getContext()));
                break;
            case 2:
                centerPanel.addView(action.createView(getContext()));
                break;
        }
        if (!TextUtils.isEmpty(style)) {
            action.setTheme(style);
        }
        action.position = 2;
        actions.add(action);
    }

    @Override
    public void clearBottomActions() {
        bottomBar.removeAllViews();
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (actions.get(i).position == 3) {
                actions.remove(i);
            }
        }
    }

    @Override
    public void addBottomAction(TitleBarAction action) {
        if (action != null) {
            action.position = 3;
            bottomBar.addView(action.createView(getContext()));
            actions.add(action);
            if (!TextUtils.isEmpty(style)) {
                action.setTheme(style);
            }
        }
    }

    /**
     * Removes the action from the list, then calls removeView on every panel with the view from
     * createView. A panel that does not hold that view is left unchanged.
     */
    @Override
    public void removeAction(TitleBarAction action) {
        if(action == null){
            return;
        }
        actions.remove(action);
        View view = action.createView(getContext());
        centerLeftPanel.removeView(view);
        centerPanel.removeView(view);
        centerRightPanel.removeView(view);
        leftPanel.removeView(view);
        rightPanel.removeView(view);
        bottomBar.removeView(view);
    }

    /**
     * A null drawable clears the background. Below JELLY_BEAN, setBackgroundDrawable is used
     * because setBackground is not available there. BackgroundAction entries receive the same
     * drawable so they match the bar.
     */
    @Override
    public void setTitleBarBgDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setAlpha(titleBarAlpha);
        }
        bgDrawable = drawable;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            titleBar.setBackgroundDrawable(bgDrawable);
        } else {
            titleBar.setBackground(bgDrawable);
        }

        for (TitleBarAction action : actions) {
            if (action instanceof BackgroundAction) {
                ((BackgroundAction) action).setBackground(bgDrawable);
            }
        }
    }

    @Override
    public void setTitleBarBgColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        colorDrawable.setAlpha(titleBarAlpha);
        bgDrawable = colorDrawable;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            titleBar.setBackgroundDrawable(bgDrawable);
        } else {
            titleBar.setBackground(bgDrawable);
        }

        for (TitleBarAction action : actions) {
            if (action instanceof BackgroundAction) {
                ((BackgroundAction) action).setBackground(bgDrawable);
            }
        }
    }

    /**
     * Changes only the title row's height, not the bottom bar.
     */
    public void setBarHeight(int height) {
        android.view.ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = height;
        titleBar.setLayoutParams(params);
    }

    /**
     * Reads the pixel height that initViews, setBarHeight or bindPage last set on the layout
     * params.
     */
    public int getBarHeight() {
        return titleBar.getLayoutParams().height;
    }

    /**
     * Sent to every logo action, not only the first.
     */
    @Override
    public void setLogo(String logoUrl) {
        for (TitleBarAction action : actions) {
            if (action instanceof ILogoAction) {
                ((ILogoAction) action).setLogoUrl(logoUrl);
            }
        }
    }

    public void setLogo(Drawable drawable) {
        for (TitleBarAction action : actions) {
            if (action instanceof ILogoAction) {
                ((ILogoAction) action).setLogo(drawable);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        for (TitleBarAction action : actions) {
            if (action instanceof ITitleAction) {
                ((ITitleAction) action).setTitle(title);
            }
        }
    }

    /**
     * Each call with a non-empty tag adds 16.5 dp to the bar height, so two such calls add 33 dp.
     * Null or empty tags leave the height alone. bindPage resets the height and drops this extra.
     */
    protected void setTag(String tag) {
        for (TitleBarAction action : actions) {
            if (action instanceof TagAction) {
                ((TagAction) action).setTag(tag);
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            setBarHeight(getBarHeight() + WindmillFavorAnimUtils.dpToPx(context, 16.5f));
        }
    }

    public void setOnBackClickListener(View.OnClickListener clickListener) {
        for (TitleBarAction action : actions) {
            if (action instanceof IBackAction) {
                ((IBackAction) action).setClickListener(clickListener);
            }
        }
    }

    public void setOnCloseClickListener(View.OnClickListener clickListener) {
        for (TitleBarAction action : actions) {
            if (action instanceof ICloseAction) {
                ((ICloseAction) action).setCloseListener(clickListener);
            }
        }
    }

    /**
     * The theme is reapplied after each refresh when a non-empty style is set.
     */
    public void refreshActions() {
        for (TitleBarAction action : actions) {
            action.refresh();
            if (!TextUtils.isEmpty(style)) {
                action.setTheme(style);
            }
        }
    }

    public void pauseActions() {
        for (TitleBarAction action : actions) {
            action.pause();
        }
    }

    public void resumeActions() {
        for (TitleBarAction action : actions) {
            action.resume();
        }
    }

    /**
     * Stored so that actions added later get the theme. Current actions get it even when the style
     * is null or empty, unlike the add methods, which skip an empty style.
     */
    @Override
    public void setStyle(String style) {
        this.style = style;
        for (TitleBarAction action : actions) {
            action.setTheme(style);
        }
    }

    /**
     * Returns the first action in insertion order that is an instance of clazz, or null if none
     * is; isInstance ensures the cast holds.
     */
    @Override
    public <T> T getAction(Class<T> clazz) {
        for (TitleBarAction action : actions) {
            if(clazz.isInstance(action)){
                return (T)action;
            }
        }
        return null;
    }

    /**
     * 获取actions
     */
    @Override
    public List<TitleBarAction> getActions() {
        // Returns the live list, so a caller's changes alter the bookkeeping used by the clear and
        // lookup methods.
        return actions;
    }

    /**
     * After the base change, the first TitleActionType action is told to show on VISIBLE and to
     * hide on both INVISIBLE and GONE.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        TitleActionType actionType = getAction(TitleActionType.class);
        if (actionType != null) {
            if (visibility == VISIBLE) {
                actionType.show();
            } else {
                actionType.hide();
            }
        }
    }

    /**
     * Returns at once when already visible, so an enter animation never replays. ALPHA starts at
     * alpha 0 and fades to 1 over 500 ms. TRANS slides down into place from one view height above;
     * getHeight is 0 before layout, and then there is no slide. NULL and any other value just show
     * the view, and NULL also resets alpha to 1.
     */
    @Override
    public void setAnimType(NavigatorBarAnimType anim) {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        if (anim == NavigatorBarAnimType.NULL) {
            setAlpha(1);
            setVisibility(View.VISIBLE);
        } else if (anim == NavigatorBarAnimType.ALPHA) {
            this.setAlpha(0);
            setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(500);
            animator.addUpdateListener(new TitleBarFadeInUpdateListener(this));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new TitleBarFadeInListener(this));
            animator.start();
        } else if (anim == NavigatorBarAnimType.TRANS) {
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -this.getHeight(), 0.0f);
            this.setAlpha(1);
            setVisibility(View.VISIBLE);
            animation.setDuration(500);
            animation.setAnimationListener(new TitleBarSlideInListener(this));
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setFillAfter(false);
            this.startAnimation(animation);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped only when the view is already GONE, so an INVISIBLE view still runs the exit. For
     * ALPHA and TRANS the view is kept VISIBLE while animating, and the listener sets GONE at the
     * end. NULL and other values hide the view at once.
     */
    @Override
    public void setExitAnimType(NavigatorBarAnimType anim) {
        if (getVisibility() == View.GONE) {
            return;
        }
        if (anim == NavigatorBarAnimType.NULL) {
            setAlpha(1);
            setVisibility(View.GONE);
        } else if (anim == NavigatorBarAnimType.ALPHA) {
            this.setAlpha(1);
            setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
            animator.setDuration(500);
            animator.addUpdateListener(new TitleBarFadeOutUpdateListener(this));
            animator.addListener(new TitleBarFadeOutListener(this));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        } else if (anim == NavigatorBarAnimType.TRANS) {
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -this.getHeight());
            this.setAlpha(1);
            setVisibility(View.VISIBLE);
            animation.setDuration(500);
            animation.setAnimationListener(new TitleBarSlideOutListener(this));
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setFillAfter(false);
            this.startAnimation(animation);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the default height from initViews with one computed for the page's app wrapper;
     * page must be non-null.
     */
    @Override
    public void bindPage(AppPageContext page) {
        android.view.ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = RVProxy.get(IPageLoadProxy.class).getDefaultTitleBarHeight(getContext(), page.getAppWrapper());
        titleBar.setLayoutParams(params);
    }

    /**
     * Hides only the title row; the bottom bar and this view keep their visibility.
     */
    public void hideBar() {
        if (titleBar != null) {
            titleBar.setVisibility(GONE);
        }
    }

    @Override
    public View getContentView() {
        return this;
    }

    /**
     * Menu actions go to the right, every other action to the left, in the order added.
     */
    @Override
    public void addAction(TitleBarAction action) {
        // A null action is not an IMenuAction, so it goes to addLeftAction, which ignores it.
        if (action instanceof IMenuAction) {
            addRightAction(action);
        } else {
            addLeftAction(action);
        }
    }

    @Override
    public void addAction(TitleBarAction action, int index) {
        // The index picks the center panel, as in addCenterAction.
        addCenterAction(action, index);
    }

    public void onCreate() {
        // Creation refreshes and re-themes every action.
        refreshActions();
    }

    public void onStart() {
    }

    public void onResume() {
        resumeActions();
    }

    public void onPause() {
        pauseActions();
    }

    public void onDestroy() {
        // Destroy only pauses actions, the same as onPause; the list and the views remain.
        pauseActions();
    }
}
