/*
 * Turns a node tree into the flat lists a sectioned list layout needs. buildComponents first
 * flattens the root into top-level section nodes with flattenLinear and collectLeaves. It then
 * gathers each section's tab-content nodes with collectTabContents and gets one helper per
 * section, either the one b() already returns or a new one from the layout-type registry. The tab
 * nodes of all sections are appended to one list in section order, and that order becomes the
 * adapter positions fillAdapter hands to the ViewTypeRegistry.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LayoutNodeUtils {

    /**
     * Lets collectLeaves keep a childless node with an empty i() as a section of its own: a new
     * node is given "linear" through a(String) and a fresh list through a(List), and root is added
     * to the list o() returns; null input gives null.
     */
    static com.taobao.android.dxcontainer.x wrapInLinear(com.taobao.android.dxcontainer.x root) {
        if (root == null) {
            return null;
        }
        com.taobao.android.dxcontainer.x linearRoot = new com.taobao.android.dxcontainer.x();
        linearRoot.a("linear");
        linearRoot.a(new ArrayList());
        linearRoot.o().add(root);
        return linearRoot;
    }

    /**
     * When the root's i() is "linear", each of its children goes through collectLeaves; otherwise
     * the root itself does. A null root adds nothing.
     */
    static void flattenLinear(com.taobao.android.dxcontainer.x linearRoot, List<com.taobao.android.dxcontainer.x> list) {
        if (linearRoot == null) {
            return;
        }
        if ("linear".equals(linearRoot.i())) {
            // expand tree when linear had child
            for (com.taobao.android.dxcontainer.x node : linearRoot.o()) {
                collectLeaves(node, list);
            }
        } else {
            collectLeaves(linearRoot, list);
        }
    }

    /**
     * A node with a non-empty i() is added as it is. A node with an empty i() is walked: with no
     * children it is added wrapped by wrapInLinear, otherwise each child with a non-empty i() is
     * added directly and each child with an empty i() is walked again. Example: an empty-i() node
     * with children A (i() "grid") and B (empty i(), child C with i() "list") adds A, then C.
     */
    static void collectLeaves(com.taobao.android.dxcontainer.x widget, List<com.taobao.android.dxcontainer.x> list) {
        if (widget == null) {
            return;
        }
        // it isn't parentable when template is null
        if (TextUtils.isEmpty(widget.i())) {
            List<com.taobao.android.dxcontainer.x> children = widget.o();
            // if node hasn't children, wraps it with linear and add list.
            if (children == null || children.isEmpty()) {
                com.taobao.android.dxcontainer.x linearRoot = wrapInLinear(widget);
                list.add(linearRoot);
            } else {
                // expand tree when parent not binded
                for (int i = 0; i < children.size(); i++) {
                    com.taobao.android.dxcontainer.x node = children.get(i);
                    if (!TextUtils.isEmpty(node.i())) {
                        list.add(node);
                    } else {
                        collectLeaves(node, list);
                    }
                }
            }
        } else {
            // add leaf node if it can be renderd
            list.add(widget);
        }
    }

    /**
     * A node whose i() is "tabcontent" is added itself and not searched. Otherwise each childless
     * child is added and each child with children is searched again, so a root with no children
     * adds nothing. Example: root with children [L, N with child M], all childless except N, adds
     * L then M.
     */
    static void collectTabContents(com.taobao.android.dxcontainer.x root, List<com.taobao.android.dxcontainer.x> list) {
        if (root == null) {
            return;
        }
        if ("tabcontent".equals(root.i())) {
            list.add(root);
        } else {
            List<com.taobao.android.dxcontainer.x> children = root.o();
            if (children != null && !children.isEmpty()) {
                for (int i = 0; i < children.size(); i++) {
                    com.taobao.android.dxcontainer.x node = children.get(i);
                    if (node.o() == null || node.o().isEmpty()) {
                        list.add(node);
                    } else {
                        collectTabContents(node, list);
                    }
                }
            }
        }
    }

    /**
     * Position i is the node's index in the list. Nothing is bound, and false is returned, when
     * the registry is null or the list is null or empty.
     */
    static boolean fillAdapter(ViewTypeRegistry registry, List<com.taobao.android.dxcontainer.x> nodes) {
        if (registry != null && nodes != null && nodes.size() > 0) {
            com.taobao.android.dxcontainer.x node;
            for (int i = 0; i < nodes.size(); i++) {
                node = nodes.get(i);
                registry.bindPosition(i, node);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns one helper per flattened section, in section order. When tabs is null a local list
     * is filled instead, so the caller gets no tab list back.
     */
    public static List<com.taobao.android.dxcontainer.vlayout.c> buildComponents(Context ctx, com.taobao.android.dxcontainer.x root,
                                                                                                 List<com.taobao.android.dxcontainer.x> tabs,
                                                                                                 LayoutTypeRegistry templates,
                                                                                                 ViewTypeRegistry registry) {
        // Clearing first means the caller's list holds only this call's tab nodes, never entries
        // from an earlier build.
        if (tabs == null) {
            tabs = new ArrayList<>();
        } else {
            tabs.clear();
        }
        List<com.taobao.android.dxcontainer.vlayout.c> components = new ArrayList<>();
        List<com.taobao.android.dxcontainer.x> nodes = new ArrayList<>();
        LayoutNodeUtils.flattenLinear(root, nodes);
        for (com.taobao.android.dxcontainer.x node : nodes) {
            List<com.taobao.android.dxcontainer.x> contents = new ArrayList<>();
            LayoutNodeUtils.collectTabContents(node, contents);
            tabs.addAll(contents);
            String templateName = node.i();
            com.taobao.android.dxcontainer.vlayout.c component;
            if (node.b() == null) {
                component = templates.getLayoutType(templateName).createLayoutHelper(ctx, node.j());
                // A new helper comes from the layout type named by i() and the value of j(). It is
                // configured from v().d() only when v() is non-null and the helper is a
                // ConfigurableLayoutHelper, then passed to a(component); when b() is non-null,
                // that helper is used as is.
                if (node.v() != null && component instanceof ConfigurableLayoutHelper) {
                    ((ConfigurableLayoutHelper) component).applyConfig(node.v().d());
                }
                node.a(component);
            } else {
                component = node.b();
            }
            // Each helper receives the number of tab contents found in its own section.
            component.c(contents.size());
            components.add(component);
        }
        // Positions run over the combined tab list. Example: sections with 2 and 3 tab contents
        // give positions 0 to 4, and the second section starts at position 2.
        if (registry != null) {
            fillAdapter(registry, tabs);
        }
        return components;
    }
}
