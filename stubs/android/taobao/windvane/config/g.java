// Stand-in for the hybrid WebView container's global config: the values the app hands it at start.
package android.taobao.windvane.config;

public class g {
    /** user agent */
    public String a;
    /** device id */
    public String b;
    /** subscriber id */
    public String c;
    /** environment name */
    public String e;
    /** app tag */
    public String g;
    /** app version */
    public String h;
    /** web kernel keys */
    public String[] i;
    public boolean s;
}
