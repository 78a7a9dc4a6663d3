/*
 * Shared holder for one URL, which stays null until set. The instance is created lazily, with a
 * second null check inside a lock so concurrent first calls build only one.
 */
package unnamed;

public class UrlHolder2 {

    private String url = null;

    private static UrlHolder2 instance;

    private UrlHolder2() {
    }

    public static UrlHolder2 getInstance() {
        if (instance == null) {
            synchronized (UrlHolder2.class) {
                if (instance == null) {
                    instance = new UrlHolder2();
                }
            }
        }
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
