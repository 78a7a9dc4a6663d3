/*
 * Renders template-based rows through TemplateEngine. getRenderObject and getObjectKey supply the
 * template and its identifier, so rows with the same template share a view type. createView asks
 * the engine for a view, optionally wrapped in a DXContainerRootView, and bindView finds the
 * FlattenResult inside and renders the model's data into it. After each render the template used
 * is saved on the model and the engine is told the root view appeared. Engine errors are logged to
 * the Monitor and not thrown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerRootView;

import java.lang.ref.WeakReference;

public class TemplateRender extends BaseRender {
    public static final String RENDER_NAME = "dinamicx";
    private boolean wrapInRoot = false;

    private TemplateEngine engine;

    public TemplateRender(com.taobao.android.dxcontainer.ContainerEngine container, TemplateEngine dxEngine, boolean wrapInRoot) {
        super(container);
        engine = dxEngine;
        this.wrapInRoot = wrapInRoot;
    }

    @Override
    public View createView(ViewGroup parent, String viewTypeId, Object renderObject) {
        // renderObject must be a TemplateItem for the cast. The engine result's value may be null,
        // and a Space replaces it below.
        Context context = parent.getContext();
        // 使用DXTemplate数据创建View
        View dxView = engine.createView(context, (TemplateItem) renderObject).value;
        // The template view is added as the wrapper's only child. bindView depends on it being
        // child 0.
        if (wrapInRoot) {
            if (dxView != null) {
                DXContainerRootView wrapper = new DXContainerRootView(context);
                wrapper.addView(dxView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dxView = wrapper;
            }
        }
        if (dxView == null) {
            dxView = new Space(context);
        }
        return dxView;
    }

    @Override
    public RenderResult bindView(com.taobao.android.dxcontainer.ContainerModel container, View view, int position) {
        View realView;
        // Picks the FlattenResult to render: the first child of a wrapper, or the view itself when
        // no wrapper is used. Any other view, such as the Space fallback, is not rendered.
        if (view instanceof DXContainerRootView) {
            int childCount = ((DXContainerRootView) view).getChildCount();
            if (childCount > 0) {
                realView = ((DXContainerRootView) view).getChildAt(0);
            } else {
                realView = null;
            }
        } else if (view instanceof FlattenResult) {
            // no dx root view wrapper when rootViewWrapper is false
            realView = view;
        } else {
            realView = null;
        }

        if (realView instanceof FlattenResult) {
            renderTemplate(container, (FlattenResult) realView, position);
        }

        return null;
    }

    private void renderTemplate(com.taobao.android.dxcontainer.ContainerModel container, FlattenResult dxRootView, int position) {
        // 绑定数据
        JSONObject data = container.getData();
        boolean useOldStructure = false;
        if (data != null) {
            useOldStructure = data.getBooleanValue("useOldStructure");
        }
        if (useOldStructure) {
            data = container.getData();
        }

        // The engine gets weak references to the model and the container engine as user context,
        // so the render parameters do not keep either of them alive.
        com.taobao.android.dxcontainer.WeakRefHolder weakRefHolder = new com.taobao.android.dxcontainer.WeakRefHolder();
        weakRefHolder.modelRef = new WeakReference<>(container);
        weakRefHolder.engineRef = new WeakReference<>(this.container);

        // Width is exactly the container root view's measured width, which is 0 before that view
        // has been measured.
        int wspec = View.MeasureSpec.makeMeasureSpec(this.container.getRootView().getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int hspec = MeasureSpecUtils.defaultHeightSpec();
        RenderParams.Builder builder = new RenderParams.Builder();
        builder.setWidthSpec(wspec).setHeightSpec(hspec).setUserContext(weakRefHolder);
        RenderParams renderParams = builder.build();

        ResultHolder<FlattenResult> result = engine.render(((View) dxRootView).getContext(), dxRootView, dxRootView.getDxTemplateItem(), data, position, renderParams);
        // A render error is logged under code 3005 and binding goes on, so the template is still
        // saved on the model and the appear callback still runs.
        if (result.hasError()) {
            DXError dxError = result.getError();
            com.taobao.android.dxcontainer.Monitor.logDebug(dxError.toString());
            com.taobao.android.dxcontainer.Monitor.recordError(engine.getBizType(), container, "DXContainer_EngineRender", 3005, dxError.toString());
        }
        // 数据绑定完成, 保存本次使用的dxTemplateItem
        container.setRenderObject(dxRootView.getDxTemplateItem());
        //界面显示触发
        try {
            // Any Throwable from the appear callback is caught and logged under 3006, so a failing
            // template does not break binding.
            engine.onRootViewAppear(dxRootView);
        } catch (Throwable e) {
            com.taobao.android.dxcontainer.Monitor.recordError(engine.getBizType(), container, "dxRender_onRootViewAppear", 3006,
                    ThrowableUtil.format(e));
        }
    }

    @Override
    public void onViewRecycled(View view, com.taobao.android.dxcontainer.ContainerModel model, String type, String objectKey, Object renderObject) {
        super.onViewRecycled(view, model, type, objectKey, renderObject);

        try {
            // Only a view that is itself a FlattenResult is forwarded, and anything the engine
            // throws is logged under 3007.
            if (view instanceof FlattenResult) {
                engine.onRootViewRecycled((FlattenResult) view);
            }
        } catch (Throwable e) {
            com.taobao.android.dxcontainer.Monitor.recordError(engine.getBizType(), model, "dxRender_onViewRecycled", 3007,
                    ThrowableUtil.format(e));
        }
    }

    @Override
    public String getViewTypeId(com.taobao.android.dxcontainer.ContainerModel n) {
        // A null model or template logs 3008 and returns null. Otherwise the result is the
        // template identifier, the same value getObjectKey gives for a TemplateItem.
        if (n == null || n.getTemplate() == null) {
            com.taobao.android.dxcontainer.Monitor.recordError(engine.getBizType(), n, "DXContainer_EngineRender", 3008,
                    "dx get view type id model or template is null");
            return null;
        }
        return n.getTemplate().getIdentifier();
    }

    @Override
    public Object getRenderObject(com.taobao.android.dxcontainer.ContainerModel node) {
        // The returned object is what ViewTypeRegistry stores per view type and later passes to
        // createView.
        return engine.getTemplate(node.getTemplate());
    }

    @Override
    public String getObjectKey(Object o) {
        // Null returns null without logging. A non-template object logs 3009 and also returns
        // null.
        if (o instanceof TemplateItem) {
            return ((TemplateItem) o).getIdentifier();
        } else if (o != null) {
            com.taobao.android.dxcontainer.Monitor.recordError(engine.getBizType(), null, "DXContainer_EngineRender", 3009,
                    "render is not instanceof template" + o.toString());
        }
        return null;
    }
}
