package unnamed;

/**
 * Marks an item view rendered from a template, whose expose is tracked.
 */
public interface FlattenResult {
    /** The template this view was made for. */
    TemplateItem getDxTemplateItem();
}
