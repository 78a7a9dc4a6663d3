package unnamed;

/**
 * What the container knows of a mini program: its id and the url template it was opened with.
 */
public interface AppInfo {
    String getAppId();

    /**
     * The url template from opening time, not the current page's url.
     */
    String getTemplateUrl();
}
