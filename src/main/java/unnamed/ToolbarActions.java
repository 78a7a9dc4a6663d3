/*
 * String names of toolbar actions, plus a shared prefix kept apart from them.
 */
package unnamed;

/**
 * @desc 工具条动作
 */
public class ToolbarActions {
    /**
     * Joining the prefix and a name gives keys such as "cun_toolbar_" + back = "cun_toolbar_back".
     */
    public static final String toolbarPrefix = "cun_toolbar_";
    /**
     * 返回
     */
    public static final String back = "back";

    /**
     * 添加按钮
     */
    public static final String add = "add";

    /**
     * 更多
     */
    public static final String more = "more";

    /**
     * 刷新
     */
    public static final String refresh = "refresh";

    /**
     * 扫一扫
     */
    public static final String scan = "scan";

    /**
     * 下拉菜单
     */
    public static final String down = "down";

    /**
     * 关闭
     */
    public static final String close = "close";

    /**
     * 搜索
     */
    public static final String search = "search";

    /**
     * 分享
     */
    public static final String share = "share";
}
