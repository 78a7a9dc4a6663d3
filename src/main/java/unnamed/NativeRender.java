/*
 * Delegates each render call to a ComponentRender found in the ComponentRegistry by the template's
 * name. That name is read from the model's template or from a TemplateItem render object. When no
 * component matches, createView returns an empty Space and bindView and onViewRecycled do nothing.
 * In that case the type-id, render-object and key lookups record an error with the Monitor and
 * return a fallback string.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

public class NativeRender extends BaseRender {
    public static final String RENDER_NAME = "nativex";

    private ComponentRegistry componentRegistry;

    public NativeRender(com.taobao.android.dxcontainer.ContainerEngine container, ComponentRegistry registry) {
        super(container);
        this.componentRegistry = registry;
    }

    @Override
    public View createView(ViewGroup parent, String viewTypeId, Object renderObject) {
        // Only a TemplateItem render object can name a component. Any other object, or a name with
        // no registered component, gets an empty Space so the adapter still receives a view.
        if (renderObject instanceof TemplateItem) {
            String renderName = ((TemplateItem) renderObject).name;
            ComponentRender component = componentRegistry.find(renderName);
            if (component != null) {
                return component.createView(parent, viewTypeId, renderObject);
            }
        }
        return new Space(parent.getContext());
    }

    @Override
    public RenderResult bindView(com.taobao.android.dxcontainer.ContainerModel container, View view, int position) {
        TemplateItem template = container.getTemplate();
        if (template != null) {
            String renderName = template.name;
            ComponentRender component = componentRegistry.find(renderName);
            if (component != null) {
                // The component's RenderResult is dropped, so this always returns null.
                component.bindView(container, view, position);
            }
        }
        return null;
    }

    @Override
    public String getViewTypeId(com.taobao.android.dxcontainer.ContainerModel n) {
        TemplateItem template = n.getTemplate();
        // A missing template logs code 3012 and returns null. A name with no component logs 3013
        // and returns the fallback string. ViewTypeRegistry uses the returned id as a map key.
        if (template == null) {
            com.taobao.android.dxcontainer.Monitor.recordError(container.getConfig().getContainerId(), n, "DXContainer_EngineRender", 3012,
                    "nx get view type id model or template is null");
            return null;
        }
        String renderName = template.name;
        ComponentRender component = componentRegistry.find(renderName);

        if (component != null) {
            return component.getViewTypeId(n);
        } else {
            com.taobao.android.dxcontainer.Monitor.recordError(container.getConfig().getContainerId(), n, "DXContainer_EngineRender", 3013,
                    "get_view_type_id_component_null");
        }
        return "unknow";
    }

    @Override
    public void onViewRecycled(View view, com.taobao.android.dxcontainer.ContainerModel model, String type, String objectKey, Object renderObject) {
        // Null models are ignored, and recycling is forwarded only when the template names a
        // registered component.
        if (model == null) {
            return;
        }
        TemplateItem template = model.getTemplate();
        String renderName;
        ComponentRender component;
        if (template != null) {
            renderName = template.name;
            component = componentRegistry.find(renderName);
            if (component != null) {
                component.onViewRecycled(view, model, type, objectKey, renderObject);
            }
        }
    }

    @Override
    public Object getRenderObject(com.taobao.android.dxcontainer.ContainerModel model) {
        String renderName = null;
        TemplateItem template = model.getTemplate();
        ComponentRender component;
        if (template != null) {
            renderName = template.name;
            component = componentRegistry.find(renderName);
            if (component != null) {
                return component.getRenderObject(model);
            }
        }
        // Reached both when the template is null and when its name has no component. Both cases
        // log code 3010 with the same message.
        com.taobao.android.dxcontainer.Monitor.recordError(container.getConfig().getContainerId(), model, "DXContainer_EngineRender", 3010,
                "get render object template is null" + model.getId());
        return "unknow";
    }

    @Override
    public String getObjectKey(Object o) {
        ComponentRender component;
        String renderName;
        if (o instanceof TemplateItem) {
            renderName = ((TemplateItem) o).name;
            component = componentRegistry.find(renderName);
            if (component != null) {
                return component.getObjectKey(o);
            }
        }
        // A TemplateItem whose name has no component also reaches this point and is logged under
        // 3011 like any non-template object. Only null returns null.
        if (o == null) {
            return null;
        }
        com.taobao.android.dxcontainer.Monitor.recordError(container.getConfig().getContainerId(), null, "DXContainer_EngineRender", 3011,
                " render object rb not instanceof template" + o.toString());
        return "unknow";
    }
}
