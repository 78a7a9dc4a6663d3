package unnamed;

/**
 * One row of the profile menu: its title and the address it opens.
 */
public class MenuItem {

    public final String title;
    public final String url;
    public final String iconUrl;

    public MenuItem(String title, String url) {
        // No icon: iconUrl is null.
        this(title, url, null);
    }

    public MenuItem(String title, String url, String iconUrl) {
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
    }
}
