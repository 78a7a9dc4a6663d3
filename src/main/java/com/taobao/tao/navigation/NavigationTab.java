/*
 * Describes one navigation tab: its title, icon pair and icon source type, badge message and mode,
 * target class, fragment and bundle names, tracking maps, text colors and display flags. Instances
 * come only from the nested Builder or from clone, because the constructor is private.
 * Builder.build runs checkNavigationTab, which rejects a non-numeric message in DEFAULT mode and
 * an icon pair whose element types do not match the icon source type; on rejection build returns
 * null. equals identifies a tab by index, URL, class, fragment and bundle names, while
 * contentEquals compares every field. clone creates new pair, map and Bundle containers for the
 * copy.
 */
package com.taobao.tao.navigation;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class NavigationTab {
    private static final String TAG = "NavigationTab";
    private String mTitle;   // 标签上显示的文本
    /**
     * Element types must match mIconType when build runs: two Integer values for DRAWABLE, two
     * String values for URL; nothing is checked when the pair is set.
     */
    private Pair<Object, Object> mIcon;      // 标签上显示的图片，其中Pair的两个值对应正常和选中两种状态的图片

    /**
     * With this default, a tab built without calling setIconType must carry an Integer pair, or
     * build returns null.
     */
    private NavigationTabIconSourceType mIconType = NavigationTabIconSourceType.DRAWABLE;

    // 依据URL的NavigationTab使用，通知框架是否跳过默认的图片的自动缩放和裁剪 begin
    private boolean mSkipAutoSize = false;
    //依据URL的NavigationTab使用，通知框架是否跳过默认的图片的自动缩放和裁剪 end

    private String mMessage; // 消息内容
    /**
     * With this default, a non-null message must parse as an int: "12" passes the build check,
     * while "12+" fails it.
     */
    private NavigationTabMsgMode mMessageMode = NavigationTabMsgMode.DEFAULT;
    private String mClassName;//class name
    private String mFragmentName;
    private String mBundleName;
    private Bundle mFragmentArguments;
    /**
     * Starts as (false, true) and has no accessor here; in this class it is read only by
     * contentEquals and clone.
     */
    private Pair<Boolean, Boolean> mIsShowTitle = new Pair<Boolean, Boolean>(false, true);
    private Map<String, String> mProperty; // UT需要上报的参数
    private Map<String, String> mControlHit; // UT埋点需要设置的属性
    /**
     * Color.parseColor turns the six-digit form into an opaque ARGB int, so each new tab starts
     * with full-alpha colors.
     */
    private int mUnSelectTextColor = Color.parseColor("#444444");
    private int mSelectTextColor = Color.parseColor("#ff5000");
    /**
     * These two flags are separate from mIsShowTitle, and only these two have setters on the tab
     * and on the Builder.
     */
    private boolean mIsShowTitleSelected = true;
    private boolean mIsShowTitleUnSelected = true;
    /**
     * clone copies these two only when both are non-null; if just one is set, the copy has
     * neither.
     */
    private Drawable mSelectedDrawable = null;
    private Drawable mUnSelectedDrawable = null;
    // Navigation过程使用的资源名称
    private String mAnimResFolder;
    // Index of the tab,0 is first
    private int mIndex;

    /**
     * Part of the identity that equals compares, together with index, class, fragment and bundle
     * names.
     */
    private String mNavUrl;
    private boolean mIsLoginRequired = false;
    private boolean mRoundImage = false;

    /**
     * Private, so instances come only from Builder, which then validates them, or from clone.
     */
    private NavigationTab() {
    }

    public int getUnSelectTextColor() {
        return mUnSelectTextColor;
    }

    public void setUnSelectTextColor(int tabUnSelectTextColor) {
        this.mUnSelectTextColor = tabUnSelectTextColor;
    }

    public int getSelectTextColor() {
        return mSelectTextColor;
    }

    public void setSelectTextColor(int tabSelectTextColor) {
        this.mSelectTextColor = tabSelectTextColor;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Returns the raw pair as stored; callers have to check getIconType before casting its
     * elements.
     */
    public Pair getIcon() {
        return mIcon;
    }

    public void setIcon(Pair icon) {
        this.mIcon = icon;
    }

    public String getNavUrl() {
        return mNavUrl;
    }

    public void setNavUrl(String mNavUrl) {
        this.mNavUrl = mNavUrl;
    }

    public boolean isShowTitleSelected() {
        return mIsShowTitleSelected;
    }

    public void setIsShowTitleSelected(boolean isShowTitleSelected) {
        this.mIsShowTitleSelected = isShowTitleSelected;
    }

    public boolean isShowTitleUnSelected() {
        return mIsShowTitleUnSelected;
    }

    public void setIsShowTitleUnSelected(boolean isShowTitleUnSelected) {
        this.mIsShowTitleUnSelected = isShowTitleUnSelected;
    }

    public Map<String, String> getProperty() {
        return mProperty;
    }

    public void setProperty(Map<String, String> property) {
        this.mProperty = property;
    }

    public Map<String, String> getControlHit() {
        return mControlHit;
    }

    public void setControlHit(Map<String, String> controlHit) {
        this.mControlHit = controlHit;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getFragmentName() {
        return mFragmentName;
    }

    public void setClassName(String className) {
        this.mClassName = className;
    }

    public void setFragmentName(String fragmentName) {
        this.mFragmentName = fragmentName;
    }

    public NavigationTabMsgMode getMessageMode() {
        return mMessageMode;
    }

    public void setMessageMode(NavigationTabMsgMode messageMode) {
        this.mMessageMode = messageMode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public NavigationTabIconSourceType getIconType() {
        return mIconType;
    }

    public void setIconType(NavigationTabIconSourceType mIconType) {
        this.mIconType = mIconType;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public String getAnimResFolder() {
        return mAnimResFolder;
    }

    public void setAnimResFolder(String animFolder) {
        this.mAnimResFolder = animFolder;
    }

    /**
     * Checks the message first and then the icon, logging and returning false at the first
     * mismatch. Example: an Integer pair with icon type DRAWABLE and message "5" in DEFAULT mode
     * passes; the same pair with icon type URL fails at the String check. Icon types other than
     * DRAWABLE and URL skip both icon checks.
     */
    protected boolean checkNavigationTab() {
        if (!checkMessage(mMessageMode, mMessage)) {
            return false;
        }

        if (mIconType == NavigationTabIconSourceType.DRAWABLE) {
            // A null icon pair fails the check here; the URL check below still needs the icon set
            // before building a URL tab.
            if (mIcon != null && mIcon.first instanceof Integer && mIcon.second instanceof Integer) {
                // do nothing
            } else {
                Log.e(TAG, "Navigation icon type not right, please check!");
                return false;
            }
        }

        // Both elements must be String instances; a mixed pair such as (String, Integer) is
        // rejected.
        if (mIconType == NavigationTabIconSourceType.URL) {
            if (mIcon.first instanceof String && mIcon.second instanceof String) {
                // do nothing
            } else {
                Log.e(TAG, "Navigation icon type not right, please check!");
                return false;
            }
        }

        return true;
    }

    /**
     * A null message passes in every mode, and modes other than DEFAULT accept any text.
     */
    protected boolean checkMessage(NavigationTabMsgMode mode, String message) {
        if (message == null) {
            return true;
        }
        // 消息模式
        if (mode == NavigationTabMsgMode.DEFAULT) {
            // Integer.valueOf throws for text that is not a whole number or is outside int range,
            // so "99" passes while "9.5" and "3000000000" both fail.
            try {
                Integer.valueOf(message);
            } catch (NumberFormatException ex) {
                Log.e(TAG, "Message is not number, please check!");
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        // String.valueOf yields "null" when no title was set, so this never returns null.
        return String.valueOf(this.mTitle);
    }

    public boolean getSkipAutoSize() {
        return mSkipAutoSize;
    }

    /**
     * Sets whether skip auto size is used.
     *
     * @param skipAutoSize whether skip auto sizing
     */
    public void setSkipAutoSize(boolean skipAutoSize) {
        this.mSkipAutoSize = skipAutoSize;
    }

    public boolean isLoginRequired() {
        return mIsLoginRequired;
    }

    public void setIsLoginRequired(boolean mIsLoginRequired) {
        this.mIsLoginRequired = mIsLoginRequired;
    }

    public String getBundleName() {
        return mBundleName;
    }

    public void setBundleName(String bundleName) {
        this.mBundleName = bundleName;
    }

    public boolean isRoundImage() {
        return mRoundImage;
    }

    public void setRoundImage(boolean mRoundImage) {
        this.mRoundImage = mRoundImage;
    }

    public Bundle getFragmentArguments() {
        return mFragmentArguments;
    }

    public void setFragmentArguments(Bundle arguments) {
        this.mFragmentArguments = arguments;
    }

    public Drawable getSelectedDrawable() {
        return mSelectedDrawable;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.mSelectedDrawable = selectedDrawable;
    }

    public Drawable getUnSelectedDrawable() {
        return mUnSelectedDrawable;
    }

    public void setUnSelectedDrawable(Drawable unSelectedDrawable) {
        this.mUnSelectedDrawable = unSelectedDrawable;
    }

    /**
     * Compares only the fields that identify where a tab leads, namely index, URL, class, fragment
     * and bundle; title, icons, colors and message are ignored, and contentEquals covers those.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NavigationTab target = (NavigationTab) o;

        if (mIndex != target.mIndex) {
            return false;
        }

        // TextUtils.equals treats two null strings as equal and a null against a non-null string
        // as different.
        if (!TextUtils.equals(mNavUrl, target.mNavUrl)) {
            return false;
        }

        if (!TextUtils.equals(mClassName, target.mClassName)) {
            return false;
        }

        if (!TextUtils.equals(mFragmentName, target.mFragmentName)) {
            return false;
        }

        // Uses the same null rule as the TextUtils checks above: two null names are equal.
        return mBundleName != null ? mBundleName.equals(target.mBundleName) : target.mBundleName == null;

    }

    /**
     * 比较两个NavigationTab是否包含相同的数据内容
     */
    public boolean contentEquals(@NonNull Object o) {
        // Primitive and enum fields are compared first so that a mismatch is found before any
        // object equals call.
        if (this == o) return true;
        if (o == null || o.getClass() != this.getClass()) return false;

        NavigationTab target = (NavigationTab) o;

        if (mSkipAutoSize != target.mSkipAutoSize) {
            return false;
        }

        if (mUnSelectTextColor != target.mUnSelectTextColor) {
            return false;
        }

        if (mSelectTextColor != target.mSelectTextColor) {
            return false;
        }

        if (mIsShowTitleSelected != target.mIsShowTitleSelected) {
            return false;
        }

        if (mIsShowTitleUnSelected != target.mIsShowTitleUnSelected) {
            return false;
        }

        if (mIndex != target.mIndex) {
            return false;
        }

        if (mIsLoginRequired != target.mIsLoginRequired) {
            return false;
        }

        if (mRoundImage != target.mRoundImage) {
            return false;
        }

        if (!objectEquals(mTitle, target.mTitle)) {
            return false;
        }

        if (!objectEquals(mNavUrl, target.mNavUrl)) {
            return false;
        }

        // Pair.equals compares both elements, so an icon pair and its copy from clone compare
        // equal.
        if (!objectEquals(mIcon, target.mIcon)) {
            return false;
        }

        if (mIconType != target.mIconType) {
            return false;
        }

        if (!objectEquals(mMessage, target.mMessage)) {
            return false;
        }

        if (mMessageMode != target.mMessageMode) {
            return false;
        }

        if (!objectEquals(mClassName, target.mClassName)) {
            return false;
        }

        if (!objectEquals(mFragmentName, target.mFragmentName)) {
            return false;
        }

        if (!objectEquals(mBundleName, target.mBundleName)) {
            return false;
        }

        // mIsShowTitle has no setter here, so it differs between tabs only if one is changed by
        // code outside what is shown.
        if (!objectEquals(mIsShowTitle, target.mIsShowTitle)) {
            return false;
        }

        // Compare UT parameters
        if (!objectEquals(mProperty, target.mProperty)) {
            return false;
        }

        // Compare control hit
        if (!objectEquals(mControlHit, target.mControlHit)) {
            return false;
        }

        if (!objectEquals(mSelectedDrawable, target.mSelectedDrawable)) {
            return false;
        }

        if (!objectEquals(mUnSelectedDrawable, target.mUnSelectedDrawable)) {
            return false;
        }

        if (!objectEquals(mAnimResFolder, target.mAnimResFolder)) {
            return false;
        }

        //noinspection RedundantIfStatement
        if (!objectEquals(mFragmentArguments, target.mFragmentArguments)) {
            return false;
        }

        return true;
    }

    /**
     * Null-safe equality: two nulls are equal, null against non-null is not, and otherwise
     * a.equals(b) decides.
     */
    private boolean objectEquals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Builds the copy field by field with the private constructor instead of super.clone, so no
     * CloneNotSupportedException is thrown here. Strings, enums and primitives are shared or
     * copied directly, while pairs, maps and the Bundle are new containers holding the same
     * element references.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        NavigationTab clone = new NavigationTab();
        clone.mTitle = mTitle;
        clone.mNavUrl = mNavUrl;
        if (mIcon != null) {
            // The new pair holds the same two elements, so the icon objects themselves are shared.
            clone.mIcon = new Pair<Object, Object>(mIcon.first, mIcon.second);
        }
        clone.mIconType = mIconType;
        clone.mSkipAutoSize = mSkipAutoSize;
        clone.mMessage = mMessage;
        clone.mMessageMode = mMessageMode;
        clone.mClassName = mClassName;
        clone.mFragmentName = mFragmentName;
        clone.mBundleName = mBundleName;
        if (mFragmentArguments != null) {
            // The size argument only pre-sizes the new Bundle; putAll copies the mappings but not
            // the values behind them.
            clone.mFragmentArguments = new Bundle(mFragmentArguments.size());
            clone.mFragmentArguments.putAll(mFragmentArguments);
        }
        if (mIsShowTitle != null) {
            clone.mIsShowTitle = new Pair<Boolean, Boolean>(mIsShowTitle.first, mIsShowTitle.second);
        }
        if (mProperty != null) {
            // A new HashMap, so putting into the clone's map leaves the original map unchanged.
            clone.mProperty = new HashMap<>();
            clone.mProperty.putAll(mProperty);
        }
        if (mControlHit != null) {
            clone.mControlHit = new HashMap<>();
            clone.mControlHit.putAll(mControlHit);
        }
        clone.mUnSelectTextColor = mUnSelectTextColor;
        clone.mSelectTextColor = mSelectTextColor;
        clone.mIsShowTitleSelected = mIsShowTitleSelected;
        clone.mIsShowTitleUnSelected = mIsShowTitleUnSelected;
        clone.mIndex = mIndex;
        clone.mAnimResFolder = mAnimResFolder;
        clone.mIsLoginRequired = mIsLoginRequired;
        clone.mRoundImage = mRoundImage;
        if (mSelectedDrawable != null && mUnSelectedDrawable != null) {
            // newDrawable builds a separate Drawable from the shared constant state, so changing
            // bounds or state on the copy does not move the original.
            clone.mSelectedDrawable = mSelectedDrawable.getConstantState().newDrawable();
            clone.mUnSelectedDrawable = mUnSelectedDrawable.getConstantState().newDrawable();
        }
        return clone;
    }

    /**
     * Tab 构造器
     */
    public static class Builder {

        /**
         * The one tab this builder fills in; every setter writes to it directly, and build returns
         * this same instance.
         */
        private NavigationTab mNavigationTab;

        public Builder() {
            mNavigationTab = new NavigationTab();
        }

        /**
         * 设置Tab文字标题
         */
        public Builder setTitle(String tabTitle) {
            mNavigationTab.setTitle(tabTitle);
            return this;
        }

        /**
         * 设置Tab图标
         *
         * @param iconPair 选中和未选中两种状态的图标
         */
        public Builder setIcon(Pair<Object, Object> iconPair) {
            // The pair is stored as given; its element types are checked against the icon type
            // only in build.
            mNavigationTab.setIcon(iconPair);
            return this;
        }

        /**
         * 设置Tab被点击后要跳转的URL
         */
        public Builder setNavUrl(String navUrl) {
            mNavigationTab.setNavUrl(navUrl);
            return this;
        }

        /**
         * 设置Tab标记的消息提示
         * {@link NavigationTab#setMessageMode(NavigationTabMsgMode)}
         * {@link NavigationTab#setMessage(String)}
         */
        public Builder setMessageMode(NavigationTabMsgMode messageMode) {
            // Both the mode and the message are only stored; they are checked together in build,
            // so the order in which they are set does not matter.
            mNavigationTab.setMessageMode(messageMode);
            return this;
        }

        /**
         * 设置Tab的标记消息
         * {@link NavigationTab#setMessageMode(NavigationTabMsgMode)}
         * {@link NavigationTab#setMessage(String)}
         */
        public Builder setLabelMessageCount(String message) {
            // Stores the text as the tab's message; in DEFAULT mode it must be a whole number
            // within int range, or build returns null.
            mNavigationTab.setMessage(message);
            return this;
        }

        /**
         * 设置使用的类名
         */
        public Builder setClassName(String className) {
            mNavigationTab.setClassName(className);
            return this;
        }

        /**
         * 设置使用的Fragment
         */
        public Builder setFragmentName(String fragmentName) {
            mNavigationTab.setFragmentName(fragmentName);
            return this;
        }

        /**
         * 设置传递给Fragment的参数
         */
        public Builder setFragmentArguments(Bundle fragmentArguments) {
            mNavigationTab.setFragmentArguments(fragmentArguments);
            return this;
        }

        /**
         * 设置使用到的Bundle
         */
        public Builder setBundleName(String bundleName) {
            mNavigationTab.setBundleName(bundleName);
            return this;
        }

        /**
         * 设置是否在Tab选中状态显示标签文字
         */
        public Builder setShowTitleSelected(boolean isShow) {
            mNavigationTab.setIsShowTitleSelected(isShow);
            return this;
        }

        /**
         * 设置是否在Tab未选中状态显示标签文字
         */
        public Builder setShowTitleUnSelected(boolean isShow) {
            mNavigationTab.setIsShowTitleUnSelected(isShow);
            return this;
        }

        /**
         * Tab的位置索引
         */
        public Builder setTabIndex(int index) {
            mNavigationTab.setIndex(index);
            return this;
        }

        /**
         * 设置Tab上报Ut的参数
         */
        public Builder setUtProperty(Map<String, String> properties) {
            // The map is stored by reference and compared in contentEquals; clone is the only
            // place it is copied.
            mNavigationTab.setProperty(properties);
            return this;
        }

        /**
         * 设置点击Tab需要埋点的参数
         */
        public Builder setControlHit(Map<String, String> controlHit) {
            mNavigationTab.setControlHit(controlHit);
            return this;
        }

        /**
         * 设置图标来源类型
         */
        public Builder setIconType(NavigationTabIconSourceType iconType) {
            // Decides which element type build requires in the icon pair, so it should match the
            // pair given to setIcon.
            mNavigationTab.setIconType(iconType);
            return this;
        }

        /**
         * 设置是否跳过图片自动缩放
         */
        public Builder setSkipAutoSize(boolean isSkipAutoSize) {
            // The value is forwarded to the tab's setter.
            mNavigationTab.setSkipAutoSize(isSkipAutoSize);
            return this;
        }

        /**
         * 设置该Tab是否需要用户登陆
         */
        public Builder setIsLoginRequired(boolean required) {
            mNavigationTab.setIsLoginRequired(required);
            return this;
        }

        /**
         * 设置是否将图标切割为圆形剪影
         */
        public Builder setRoundImage(boolean roundImage) {
            mNavigationTab.setRoundImage(roundImage);
            return this;
        }

        /**
         * 构建Tab
         */
        public NavigationTab build() {
            // Returns null rather than throwing when validation fails, so callers must check the
            // result. Calling build again returns the same object, and any builder setter used
            // after build changes that tab as well.
            if (!mNavigationTab.checkNavigationTab()) {
                return null;
            }
            return mNavigationTab;
        }
    }
}
