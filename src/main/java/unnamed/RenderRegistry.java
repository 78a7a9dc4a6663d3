package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a render name to a BaseRender and owns one ComponentRegistry. Null renders and empty names
 * are ignored, and a repeated name replaces the earlier entry.
 */
public class RenderRegistry {
    private Map<String, BaseRender> renders = new HashMap<>();
    private ComponentRegistry componentRegistry = new ComponentRegistry();

    public ComponentRegistry getComponentRegistry() {
        return componentRegistry;
    }

    /**
     * Registers new Renderer
     * @param render [{@link String}] Registers name
     * @param componentRender [{@link BaseRender}] Registers render
     */
    public void register(String render, BaseRender componentRender) {
        if (componentRender != null && !TextUtils.isEmpty(render)) {
            renders.put(render, componentRender);
        }
    }

    /**
     * Finds a registered Renderer
     * @param render [{@link String}] Registers name
     * @return  [{@link BaseRender}] Returns registered render, or null
     */
    public BaseRender find(String render) {
        BaseRender componentRender = null;
        if (!TextUtils.isEmpty(render)) {
            componentRender = renders.get(render);
        }
        return componentRender;
    }
}
