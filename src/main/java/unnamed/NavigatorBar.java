package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;

import java.util.Map;

/**
 * A mini program's title bar as the page loader and the title-bar APIs drive it (built by
 * IPageLoadProxy.getTitleBar, bound to each page by attachPage). A bar that does not offer an
 * item answers false.
 */
public interface NavigatorBar {
    void bindPage(AppPageContext page);

    void reset(AppPageContext page);

    View getContentView();

    int getBarHeight();

    /**
     * Returns false when the bar does not offer a title of this kind; both overloads take
     * fontColor as text.
     */
    boolean setTitle(String title, String iconType, String iconUrl, String fontColor);

    boolean setTitle(String title, String iconType, Drawable icon, String fontColor);

    boolean setTitleText(String title);

    boolean setTitleImage(String image);

    boolean setLogoUrl(String logoUrl);

    boolean setLogoDrawable(Drawable logo);

    boolean addTextButton(String title, View.OnClickListener listener);

    boolean addRightButton(Drawable icon, View.OnClickListener listener);

    boolean addLeftTextButton(String title, View.OnClickListener listener);

    boolean addLeftButton(Drawable icon, View.OnClickListener listener);

    boolean addRightTextButton(String title, View.OnClickListener listener);

    boolean addSubTextButton(String title, View.OnClickListener listener);

    boolean addMenuItem(String label, Map<String, Object> ext);

    boolean hasMenu();

    void setTitleBarBgImage(String imageUrl);

    void setTitleBarBgDrawable(Drawable drawable);

    void setTitleBarBgColor(String color);

    long getBackgroundColor();

    boolean setStyle(String style);

    boolean setTransparent(boolean transparent);

    boolean isTransparent();

    boolean setTitleBarAlpha(int alpha);

    boolean setAnimType(NavigatorBarAnimType animType);

    boolean setExitAnimType(NavigatorBarAnimType animType);

    boolean isLoading();

    boolean isTitleBarVisible();

    boolean isBackButtonVisible();

    boolean isShowCloseButton();

    View getCustomView();

    <T> T getAction(Class<T> type);

    void addAction(TitleBarAction action);

    void onEnter();

    void onExit();

    void onPageAppear();

    void onPageDisappear();

    void onCreateBar();

    void onStartBar();

    void onResumeBar();

    void onPauseBar();

    void onRecycle();

    void destroy();

    /** Sets a URL image as the left button; a bar without one answers false. */
    default boolean setLeftButtonIcon(String iconUrl, View.OnClickListener listener) {
        return false;
    }

    /** Sets a URL image as the right button; a bar without one answers false. */
    default boolean setRightButtonIcon(String iconUrl, View.OnClickListener listener) {
        return false;
    }

    /**
     * The defaults below do nothing or answer false, null or 0, so a bar only overrides what it
     * offers.
     */
    default void setBorderBottomColor(String color) {
    }

    /** Back to the page's configured style before a new one is applied. */
    default void resetStyle() {
    }

    /**
     * False means the bar has no back-home item to hide.
     */
    default boolean hideBackHome() {
        return false;
    }

    /**
     * False means the bar cannot show a way back to the homepage.
     */
    default boolean showBackToHomepage() {
        return false;
    }

    /**
     * False means the colour was not applied.
     */
    default boolean setBackButtonColor(String color) {
        return false;
    }

    default void showBackButton() {
    }

    default void hideBackButton() {
    }

    /** Adds the favour (collect) toggle to the bar. */
    default void addFavorAction() {
    }

    default void setTitleColor(String color) {
    }

    default long getTitleColor() {
        // 0 is the default when the bar keeps no title colour, so callers cannot tell it from a
        // fully transparent colour.
        return 0;
    }

    default void enableTitleColor() {
    }

    default void disableTitleColor() {
    }

    default View getDivider() {
        // Null when the bar has no divider, so callers check before use.
        return null;
    }
}
