package unnamed;

/**
 * A model's template: name, version (-1 for none) and download url.
 */
public class TemplateItem {
    public String name;
    /**
     * With no version the identifier ends in "_-1", e.g. "card_-1".
     */
    public long version = -1;
    public String url;

    /** Name and version: one view type per template version. */
    public String getIdentifier() {
        return name + "_" + version;
    }
}
