/*
 * Resolves a reference string to a View, starting from the widget node attached to the given view.
 * Before any lookup it checks that the view, its node and its flatten view still match each other.
 * The reference goes through BindingXManager.parseTargetRef. "this" resolves to the node's own
 * view, and any other name is searched with a() and then e(). Every failed check returns null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.dinamicx.widget.ab;

public class BindingViewResolver implements TargetViewFinder {
    @Override
    public View findTargetView(View view, String sourceRef) {
        ab widgetNodeLocal;
        FlattenResult flattenViewDirect;
        // The node comes from a FlattenResult or from the ab.J tag, and its bq() must be non-null.
        if (view == null || TextUtils.isEmpty(sourceRef) || (widgetNodeLocal = findWidgetNode(view)) == null || widgetNodeLocal.bq() == null) {
            return null;
        }
        ab widgetNodeInnerCopy = widgetNodeLocal.bq();
        Object objectTag = view.getTag(ViewTagKeys.BINDING_WIDGET_NODE);
        // This is an identity check: the view's BINDING_WIDGET_NODE tag must be the same bq()
        // object, so a view now tagged with another node is rejected.
        if (widgetNodeInnerCopy != objectTag) {
            return null;
        }
        ab widgetNodeExpand = widgetNodeInnerCopy.ak();
        if (widgetNodeInnerCopy == null || widgetNodeInnerCopy.R() == null) {
            flattenViewDirect = null;
        } else {
            flattenViewDirect = widgetNodeInnerCopy.R().r();
        }
        // Also identity: the flatten view from R().r() must still hold the node that ak()
        // returned.
        if (flattenViewDirect == null || flattenViewDirect.getExpandWidgetNode() != widgetNodeExpand) {
            return null;
        }
        String sourceRefMatch = BindingXManager.parseTargetRef(sourceRef);
        if ("this".equalsIgnoreCase(sourceRefMatch)) {
            if (widgetNodeInnerCopy.bq() == null || widgetNodeInnerCopy.bq().S() == null) {
                return null;
            }
            return (View) widgetNodeInnerCopy.bq().S().get();
        }
        ab targetNode = widgetNodeInnerCopy.a(sourceRefMatch);
        // Falls back to e() when a() finds nothing or finds a node without bq().
        if (targetNode == null || targetNode.bq() == null) {
            targetNode = widgetNodeInnerCopy.e(sourceRefMatch);
        }
        if (targetNode != null && targetNode.bq() != null && targetNode.bq().S() != null) {
            return (View) targetNode.bq().S().get();
        }
        return null;
    }

    private ab findWidgetNode(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof FlattenResult) {
            return ((FlattenResult) view).getFlattenWidgetNode();
        }
        Object objectTag = view.getTag(ab.J);
        if (!(objectTag instanceof ab)) {
            return null;
        }
        return (ab) objectTag;
    }

    private FlattenResult findFlattenView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof FlattenResult) {
            return (FlattenResult) view;
        }
        // Climbs parents until it meets a FlattenResult or a view with no parent.
        while (view.getParent() != null) {
            if (view instanceof FlattenResult) {
                break;
            }
            view = (View) view.getParent();
        }
        if (view instanceof FlattenResult) {
            return (FlattenResult) view;
        }
        return null;
    }
}
