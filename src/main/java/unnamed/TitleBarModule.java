package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.ui.toolbar.data.CunTitleGravity;
import com.taobao.cun.util.StringUtils;
import com.taobao.weex.m;

public class TitleBarModule extends NavBarAdapter {

    @Override
    public ModuleResult setNavBarStyle(m wxSdkInstance, JSONObject options) {
        // Options are not read; the only effect is showing the back control.
        final ToolbarProxy titleBar = getTitleBar(wxSdkInstance);
        if (titleBar != null) {
            titleBar.setBackVisible(true);
        }

        return null;
    }

    @Override
    public ModuleResult setNavBarTitle(m wxSdkInstance, JSONObject options) {
        // Options are ignored; this only hides the back control, undoing setNavBarStyle.
        final ToolbarProxy titleBar = getTitleBar(wxSdkInstance);
        if (titleBar != null) {
            titleBar.setBackVisible(false);
        }
        return null;
    }

    @Override
    public ModuleResult setNavBarLeftItem(m wxSdkInstance, JSONObject options) {

        ToolbarProxy toolbarProxy = getTitleBar(wxSdkInstance);
        if (toolbarProxy != null && options != null) {


            // The title is always set and centered, even when null. Each color below is applied
            // only when non-empty, so a missing key leaves the bar's current value alone.
            TitleBarOptions titleBarOptions = parseOptions(options);
            toolbarProxy.setTitle(TitleBarOptions.getTitle(titleBarOptions), CunTitleGravity.Center);


            if (StringUtils.isNotEmpty(TitleBarOptions.getTitleColor(titleBarOptions))) {
                toolbarProxy.setHeading(TitleBarOptions.getTitleColor(titleBarOptions));
            }
            if (StringUtils.isNotEmpty(TitleBarOptions.getBackColor(titleBarOptions))) {
                toolbarProxy.setSubtitle(TitleBarOptions.getBackColor(titleBarOptions));
            }
            if (StringUtils.isNotEmpty(TitleBarOptions.getButtonColor(titleBarOptions))) {
                toolbarProxy.setRightText(TitleBarOptions.getButtonColor(titleBarOptions));
            }
        }
        return null;
    }

    /**
     * "titleColor" wins over "color" and is taken verbatim, so "ff0000" stays without a "#". By
     * contrast, "color", "backColor" and "btnColor" go through getColorValue, so {"color":
     * 16711680} yields "#ff0000".
     */
    private static TitleBarOptions parseOptions(JSONObject rawOptions) {
        TitleBarOptions ret = new TitleBarOptions();
        TitleBarOptions.setTitle(ret, rawOptions.getString("title"));
        if(rawOptions.containsKey("titleColor")) {
            TitleBarOptions.setTitleColor(ret, rawOptions.getString("titleColor"));
        } else if(rawOptions.containsKey("color")) {
            TitleBarOptions.setTitleColor(ret, getColorValue(rawOptions, "color"));
        }

        TitleBarOptions.setBackColor(ret, getColorValue(rawOptions, "backColor"));
        TitleBarOptions.setButtonColor(ret, getColorValue(rawOptions, "btnColor"));
        return ret;
    }

    /**
     * Returns a color written as text, or null when the key is absent or the value is null or
     * neither Integer nor String (a Long, for example). Integers become hex digits, and any
     * non-empty result is given a leading "#".
     */
    @Nullable
    private static String getColorValue(JSONObject rawOptions, String key) {
        if(!rawOptions.containsKey(key)) {
            return null;
        }
        final Object val = rawOptions.get(key);
        String colorStr = null;
        if (val instanceof Integer) {
            // At least six lowercase digits: 255 gives "0000ff". A negative value prints its
            // eight-digit two's-complement form, so -1 gives "ffffffff".
            colorStr = String.format("%06x", (Integer) val);
            // Seven digits are padded to eight, e.g. 0x1FF0000 gives "01ff0000".
            if (colorStr.length() == 7) {
                colorStr = "0" + colorStr;
            } else if (colorStr.length() > 8) {
                //超长，可能是错传了，调试时抛出异常，否则返回null
                if (RuntimeConfig.isDebugRunning()) {
                    throw new IllegalArgumentException("plz check color value for " + key);
                } else {
                    return null;
                }
            }
        } else if (val instanceof String) {
            colorStr = (String) val;
        }
        // An empty string is returned unchanged; other text gets "#" only if it lacks one, so
        // "fff" becomes "#fff".
        if (!TextUtils.isEmpty(colorStr) && !colorStr.startsWith("#")) {
            colorStr = "#" + colorStr;
        }

        return colorStr;
    }

    @Override
    public ModuleResult addNavBarItem(m wxSdkInstance, JSONObject options,
                                      MenuItemCallback callback) {
        // Sets the bar's button text from resolveIcon and replaces its click listener with one
        // that reports -1.
        final ToolbarProxy titleBar = getTitleBar(wxSdkInstance);
        if (titleBar != null && options != null) {
            titleBar.setButtonText(resolveIcon(options));
            titleBar.setClickListener(new BackClickListener(this, callback));

        }

        return null;
    }

    /**
     * Clears the bar with reset, then adds up to two entries from a non-empty "items" array, each
     * reporting its position. With "items" absent or empty, the options object itself becomes one
     * entry reporting 0. Entries go through setConfig; addNavBarMenuItem instead uses applyConfig
     * and does not reset first.
     */
    @Override
    public ModuleResult removeNavBarItem(m wxSdkInstance, JSONObject options,
                                         MenuItemCallback callback) {
        final ToolbarProxy titleBar = getTitleBar(wxSdkInstance);
        if (titleBar != null && options != null) {
            titleBar.reset();
            final JSONArray menus = options.getJSONArray("items");
            if (menus != null && menus.size() > 0) {
                for (int i = 0; i < menus.size(); i++) {
                    final JSONObject item = menus.getJSONObject(i);
                    final String icon = resolveIcon(item);
                    String title = item.getString("title");
                    titleBar.setConfig(ToolbarItem.newBuilder().setTitle(title).setIconUrl(icon).setListener(
                        new IndexedMenuClickListener(this, callback, i)).build());

                    //最多添加两个按钮
                    if (i == 1) {
                        // With three items, the loop stops after the second setConfig, when i is
                        // 1, so the third entry is ignored.
                        break;
                    }
                }
            } else {
                // An empty "items" array lands here too, so the top-level "title" and "icon" are
                // used.
                final String icon = resolveIcon(options);
                String title = options.getString("title");
                titleBar.setConfig(ToolbarItem.newBuilder().setTitle(title).setIconUrl(icon).setListener(
                    new DefaultMenuClickListener(this, callback)).build());
            }

        }
        return null;
    }

    private String resolveIcon(JSONObject options) {
        String icon;
        String title = options.getString("title");
        icon = options.getString("icon");
        if (StringUtils.isNotEmpty(icon)) {
            //添加base64://前缀
            if (icon.startsWith("data:image/png;")) {
                icon = "base64://" + icon;
            }
        } else if (StringUtils.isNotEmpty(title)) {
            //没有icon的按钮，以title为准，添加text://前缀
            icon = "text://" + title;
        } else {
            icon = null;
        }
        return icon;
    }

    /**
     * 添加右侧按钮
     * 参数结构：
     * {
     *     "items": [
     *         {
     *             "title": "title",
     *             "icon": "base64://iVBORw0KGgoAAAANSUhEUgAAACoAAAAqCAMAAAAnVQ+EAAAA81BMVEUAAADLy8uxsbHLy8vv7+/MzMy7u7vEwsLIyMg1cN0sWNPLy8vQ0NDx8fHMzMzu7u64uLi8vLzw8PDp6emysrLKysqxsbHv7+/MzMyysrKzs7PS0tLIyMhfwthew9eywdlUv904m/Ox0/mausaCpdxBoe281/1YwNs9r/SQsNuQstyQs9uRtNy2zvB3rdkYkOsUje242PdowNryxJvnAAAAHnRSTlMAEADf+/TatZ9AECD4oBDAYNDf339/78+QIIC/r++Qj8aDjlEAAADDSURBVDjL7ZLZDoMgEEVHR6r6UStWcaFaRZb7/9/XJhoHCIkv9qVMOJk7yQT4wIK6CKUV9IIL3kYd3KkVG6TbpvQijmCwlWuRKs8Gyc0IhXQ2CBmzh+QlhBPHo926q393clozyud081Jag8H61l4dOw8MwLDNHYJBP/g4vaRNbVPJTypJMCQwDBggwhtPwaJrSpzXSDAsEoIFE4Q5/BRMMqfEBYUEwyIh2AI5n4donj/FiRXSDYuEYAvElB8fvQ9G2ijGy2GlCFxitJRhR+DSwE210HEwD7PuO3SPFnbWYYbuoY1dAWbrgsSNPajRHbRzS8ZsXpC4tQe1uoM2L6nJV6Dum4Y6XkFbVwBDsIC2b5zqCAZt3TjWEQzauhGsI1jyGcB//eIH17maOAFNqXUAAAAASUVORK5CYII="
     *         },
     *         {
     *             "title": "title",
     *             "icon": "text://TEXT"
     *         }
     *     ]
     * }
     *
     * icon 为 data:image/png; 开头时会添加 base64:// 前缀
     *
     * 没有items字段时，会直接使用options的title作为文案
     *
     */
    @Override
    public ModuleResult addNavBarMenuItem(m wxSdkInstance, JSONObject options,
                                          MenuItemCallback callback) {
        ToolbarProxy toolbarProxy = getTitleBar(wxSdkInstance);
        if (toolbarProxy != null && options != null) {
            final JSONArray items = options.getJSONArray("items");
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    final JSONObject menu = items.getJSONObject(i);
                    String title = menu.getString("title");

                    String icon;
                    icon = menu.getString("icon");
                    if (StringUtils.isNotEmpty(icon)) {
                        if (icon.startsWith("data:image/png;")) {
                            icon = "base64://" + icon;
                        }
                    } else {
                        icon = null;
                    }

                    toolbarProxy.applyConfig(
                        ToolbarItem.newBuilder().setTitle(title).setIconUrl(icon).setListener(
                            new IndexedItemClickListener(this, callback, i)).build());
                }
            } else {
                String title = options.getString("title");
                String icon;
                icon = options.getString("icon");
                if (StringUtils.isNotEmpty(icon)) {
                    if (icon.startsWith("data:image/png;")) {
                        icon = "base64://" + icon;
                    }
                } else {
                    icon = null;
                }

                toolbarProxy.applyConfig(
                    ToolbarItem.newBuilder().setTitle(title).setIconUrl(icon).setListener(
                        new DefaultItemClickListener(this, callback)).build());

            }
            return null;
        }
        return null;
    }

    /*
     {
         "color": "#00FF00",
         "backgroundColor": "#999999",
         "borderBottomWidth": 10,
         "borderBottomColor": "#0000FF",
         "showBorderBottom": true,
         "moreIconColor": "#0000FF"
     }
     */
    @Override
    public ModuleResult setNavBarBackground(m wxSdkInstance, JSONObject options) {
        // Keys are read with getString, so numbers and booleans arrive as text:
        // "borderBottomWidth": 10 becomes "10" and then 10. Colors are passed on as given, without
        // getColorValue's "#" normalization, and only non-empty values are applied.
        final ToolbarProxy titleBar = getTitleBar(wxSdkInstance);
        if (titleBar != null && options != null) {
            String  backColor = options.getString("color");
            String  backgroundColor = options.getString("backgroundColor");
            String  borderBottomWidth = options.getString("borderBottomWidth");
            String  borderBottomColor = options.getString("borderBottomColor");
            String  showBorderBottom = options.getString("showBorderBottom");
            String  moreIconColor = options.getString("moreIconColor");
            if (StringUtils.isNotEmpty(backColor)){
                titleBar.setHeading(backColor);
            }
            if (StringUtils.isNotEmpty(backgroundColor)){
                titleBar.setSubtitle(backgroundColor);
            }
            // A width that is not a number, such as "thin", makes parseFloat throw
            // NumberFormatException out of this method.
            if (StringUtils.isNotEmpty(borderBottomWidth)){
                // A non-integer width such as "1.5" is truncated to an integer.
                titleBar.setTextRes((int) Float.parseFloat(borderBottomWidth));
            }
            if (StringUtils.isNotEmpty(borderBottomColor)){
                titleBar.setDescription(borderBottomColor);
            }
            // Any text other than "true", ignoring case, gives false: "yes" hides the border.
            if (StringUtils.isNotEmpty(showBorderBottom)){
                titleBar.setMoreVisible(Boolean.parseBoolean(showBorderBottom));
            }
            if (StringUtils.isNotEmpty(moreIconColor)){
                titleBar.setLeftText(moreIconColor);
            }
        }

        return null;
    }

    @Override
    public ModuleResult setNavBarHidden(m wxSdkInstance, JSONObject options) {
        // Only a false or missing "show" has an effect, clearing the bar with reset; "show": true
        // changes nothing.
        ToolbarProxy titleBar = getTitleBar(wxSdkInstance);
        if (titleBar != null && options != null) {
            // A missing "show" key reads as false.
            final boolean show = options.getBooleanValue("show");
            if (!show) {
                titleBar.reset();
            }
        }
        return null;
    }

    /**
     * hideNavBar, showNavBar, setNavBarTranslucent and setNavBarColor do nothing and return null.
     */
    @Override
    public ModuleResult hideNavBar(m wxSdkInstance) {

        return null;
    }

    @Override
    public ModuleResult showNavBar(m wxSdkInstance) {
        return null;
    }

    @Override
    public ModuleResult setNavBarTranslucent(m wxSdkInstance, JSONObject options) {
        return null;
    }

    @Override
    public ModuleResult setNavBarColor(m wxSdkInstance, JSONObject options) {
        return null;
    }

    /**
     * Leaves the menu untouched and always reports false.
     */
    @Override
    public boolean onCreateMenu(m wxSdkInstance, Menu menu) {
        return false;
    }

    /**
     * Returns the title bar of the context from z() on the instance when that context implements
     * TitleBarHost, else null, which the callers treat as "do nothing". A null instance throws
     * here.
     */
    private ToolbarProxy getTitleBar(m wxSdkInstance) {
        ToolbarProxy titleBar = null;
        Context context = wxSdkInstance.z();
        if (context instanceof TitleBarHost) {
            titleBar = ((TitleBarHost) context).getTitleBar();
        }
        return titleBar;
    }

    /**
     * Holder for the four parsed values. The private constructor means only code in TitleBarModule
     * (parseOptions) creates instances. Access goes through static getters and setters that take
     * the instance, and each setter returns the value it stored.
     */
    public static class TitleBarOptions {

        //title显示文案
        private String title;
        //title文字颜色
        private String titleColor;
        //背景色
        private String backColor;
        //按钮颜色
        private String buttonColor;

        private TitleBarOptions() {

        }

        public static String getTitle(TitleBarOptions titleBarOptions) {
            return titleBarOptions.title;
        }

        public static String setTitle(TitleBarOptions titleBarOptions, String title) {
            titleBarOptions.title = title;
            return title;
        }

        public static String getTitleColor(TitleBarOptions titleBarOptions) {
            return titleBarOptions.titleColor;
        }

        public static String setTitleColor(TitleBarOptions titleBarOptions, String titleColor) {
            titleBarOptions.titleColor = titleColor;
            return titleColor;
        }

        public static String getBackColor(TitleBarOptions titleBarOptions) {
            return titleBarOptions.backColor;
        }

        public static String setBackColor(TitleBarOptions titleBarOptions, String backColor) {
            titleBarOptions.backColor = backColor;
            return backColor;
        }

        public static String getButtonColor(TitleBarOptions titleBarOptions) {
            return titleBarOptions.buttonColor;
        }

        public static String setButtonColor(TitleBarOptions titleBarOptions, String buttonColor) {
            titleBarOptions.buttonColor = buttonColor;
            return buttonColor;
        }
    }
}
