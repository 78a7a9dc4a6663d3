/*
 * Keeps bundle descriptions by name and turns a route's requested bundle names into a load order.
 * resolveOrder walks each name depth-first through visitDependency, which appends a bundle after
 * its dependencies and tracks the names on the current path to catch cycles; the first failure
 * stops the walk.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BundleRegistry {

    public static final int resultOk = 0;
    public static final int resultCycle = 1;
    public static final int resultMissing = 2;

    private final Map<String, BundleInfo> bundles;

    public BundleRegistry() {
        bundles = new HashMap<String, BundleInfo>();
    }

    /**
     * A bundle whose name is already present replaces the earlier one; null is ignored.
     */
    public void addBundle(BundleInfo info) {
        if (info != null) {
            bundles.put(info.name, info);
        }
    }

    public void removeBundle(BundleInfo info) {
        if (info == null) {
            return;
        }
        bundles.remove(info.name);
    }

    public BundleInfo findBundle(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return bundles.get(name);
    }

    /**
     * The given list is the output and is cleared first; a failure returns early and leaves it
     * partly filled.
     */
    public int resolveOrder(@NonNull RouteRule request, @NonNull List<BundleInfo> bundles) {
        // 跟踪依赖树，若有依赖关系要先加载被依赖者。
        bundles.clear();
        HashSet<String> trackingSet = new HashSet<String>();
        if (request.optionalParams == null || request.optionalParams.isEmpty()) {
            return resultOk;
        }

        // 遍历特点的bundle依赖关系的节点，与依赖节点获取依赖关系
        for (String name : request.optionalParams) {
            final int state = visitDependency(name, bundles, trackingSet);
            if (state != resultOk) {
                return state;
            }
        }

        return resultOk;
    }

    /**
     * Example: A needs B and B needs C, so A and B are pushed on trackingSet in turn, C is added
     * first, then B, then A, giving [C, B, A]. If A needs B and B needs A, the second visit of A
     * finds it tracked and returns resultCycle.
     */
    private int visitDependency(String name, List<BundleInfo> visited, HashSet<String> trackingSet) {
        if (name == null || name.length() == 0) {
            return resultOk;
        }
        if (visited.contains(name)) { // 已访问过, 标记过访问状态
            return resultOk;
        }

        BundleInfo info = bundles.get(name);
        if (info == null) { // 依赖的bundle不存在
            return resultMissing;
        }

        if (trackingSet.contains(name)) { // 存在循环依赖
            return resultCycle;
        }

        if (info.dependencies != null) { // 该节点有依赖关系更新依赖状态
            trackingSet.add(name);

            for (String dep : info.dependencies) {
                final int state = visitDependency(dep, visited, trackingSet);
                if (state != resultOk) {
                    return state;
                }
            }

            trackingSet.remove(name);
        }

        if (!visited.contains(info)) {
            visited.add(info);
        }

        return resultOk;
    }
}
