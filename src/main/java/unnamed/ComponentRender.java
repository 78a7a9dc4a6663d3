package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Component-level render, chosen by template name through NativeRender.
 */
public abstract class ComponentRender {
    protected String name = "IDXContainerComponentRender";
    protected com.taobao.android.dxcontainer.ContainerEngine container;

    public ComponentRender(com.taobao.android.dxcontainer.ContainerEngine container) {
        this.container = container;
    }

    /**
     *
     * Creates dom item objects, based modelNode
     *
     * @param parent [{@link ViewGroup}] root view
     * @param viewTypeId 布局类型Id
     * @param renderObject  渲染实例
     * @return [{@link View}]  Created object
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
     *
     * @return item view type id.
     */
    public abstract String getViewTypeId(com.taobao.android.dxcontainer.ContainerModel node);

    /**
     * This method is called when convertView is destroyed.
     * Implementation can clear resources in the holder, like tasks in async task.
     */
    public void onViewRecycled(View convertView, com.taobao.android.dxcontainer.ContainerModel model, String viewTypeId, String viewKey, Object renderObject) {

    }

    /**
     * Gets render object for node.
     *
     * @param model
     * @return Render object
     */
    public Object getRenderObject(com.taobao.android.dxcontainer.ContainerModel model) {
        TemplateItem dxTemplateItem = model.getTemplate();
        if (dxTemplateItem != null) {
            return dxTemplateItem;
        } else {
            com.taobao.android.dxcontainer.Monitor.recordError(container.getConfig().getContainerId(), model, "DXContainer_EngineRender", 3010,
                    "get render object template is null" + model.getId());
        }
        // Returns the non-null placeholder "unknow" when the template is missing, so the registry
        // does not record NO_RENDER_OBJECT; all such nodes then share a key.
        return "unknow";
    }

    /**
     * Gets key of render object for host to reuse view type.
     * Item of the same view type refers to the same KEY.
     *
     * @param o
     * @return render object key associate with view type.
     */
    public String getObjectKey(Object o) {
        // Unlike TemplateRender, the key is the template name, so items with the same name share
        // one view type.
        if (o instanceof TemplateItem) {
            return ((TemplateItem) o).name;
        } else if (o == null) {
            return null;
        } else {
            com.taobao.android.dxcontainer.Monitor.recordError(container.getConfig().getContainerId(), null, "DXContainer_EngineRender", 3011,
                    " render object rb not instanceof template" + o.toString());
        }
        return "unknow";
    }
}
