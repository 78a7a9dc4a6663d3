package unnamed;

import com.taobao.android.dxcontainer.ContainerModel;

/**
 * Told by ContainerModelFactory.buildContainer of each node's template info (before its children are
 * built) and of each finished model (after its children are added).
 */
public interface ParseCallback {
    void onTemplateInfo(TemplateItem info);

    /**
     * A parent's model comes after its children's, since it is reported only once they are added.
     */
    void onContainerModel(ContainerModel model);
}
