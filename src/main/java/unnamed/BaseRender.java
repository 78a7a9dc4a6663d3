package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base render. By default the render object and its key are both the view type id string.
 */
public abstract class BaseRender {
    protected String renderName = "DXCRender";
    protected com.taobao.android.dxcontainer.ContainerEngine container;

    public BaseRender(com.taobao.android.dxcontainer.ContainerEngine container) {
        this.container = container;
    }

    /**
     * Creates dom item objects, based modelNode
     * @param parent    [{@link ViewGroup}] root view
     * @param viewTypeId    [{@link String}] Layout type Id
     * @param renderObject  [{@link Object}] Rendered instance
     * @return  [{@link View}]  Created object
     */
    public abstract View createView(ViewGroup parent, String viewTypeId, Object renderObject);

    /**
     * Bind big dom tree view into [{@link ViewGroup}]
     * @param modelNode root model node
     * @param convertView root view
     * @return Error info, null if success
     */
    public abstract RenderResult bindView(com.taobao.android.dxcontainer.ContainerModel modelNode, View convertView, int position);

    /**
     * Item of the same type UI will maintain.
     * @param model
     * @return  [{@link String}] item view type id.
     */
    public abstract String getViewTypeId(com.taobao.android.dxcontainer.ContainerModel model);

    /**
     * This method is called when convertView is destroyed.
     * Implementation can clear resources in the holder, like tasks in async task.
     */
    public void onViewRecycled(View convertView, com.taobao.android.dxcontainer.ContainerModel model, String viewTypeId, String viewKey, Object renderObject) {

    }

    /**
     * Gets render object for node.
     * @param model
     * @return Render object
     */
    public Object getRenderObject(com.taobao.android.dxcontainer.ContainerModel model) {
        return getViewTypeId(model);
    }

    /**
     * Gets key of render object for host to reuse view type.
     * Item of the same view type refers to the same KEY.
     * @param o
     * @return render object key associate with view type.
     */
    public String getObjectKey(Object o) {
        // The cast assumes the default getRenderObject, which returns a String; other objects
        // throw ClassCastException.
        return (String) o;
    }
}
