/*
 * String constants that tag a page by kind: web, Flutter, Weex or miniapp.
 */
package unnamed;

public class PageTags {
    public static final String webPageTag = "_web_page_";
    public static final String flutterPageTag = "_flutter_page_";
    public static final String weexPageTag = "_weex_page_";
    public static final String miniappPageTag = "_miniapp_page_";
}
