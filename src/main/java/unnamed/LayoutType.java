package unnamed;

/**
 * A layout type of the container: the render that draws a model of this type, and whether it is
 * drawn as one item at all.
 */
public class LayoutType {
    /**
     * All three fields are final, so a registered type never changes.
     */
    private final String name;
    private final String renderName;
    /**
     * False when a model of this type is not drawn as one item.
     */
    private final boolean renderable;

    public LayoutType(String name, String renderName, boolean renderable) {
        this.name = name;
        this.renderName = renderName;
        this.renderable = renderable;
    }

    public String getName() {
        return name;
    }

    public String getRenderName() {
        return renderName;
    }

    public boolean isRenderable() {
        return renderable;
    }
}
