package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a render name to a component render. Null components and empty names are ignored, and a
 * repeated name replaces the earlier entry.
 */
public class ComponentRegistry {
    private Map<String, ComponentRender> components = new HashMap<>();

    /**
     * Registers a component render
     * @param render [{@link String}] Registers name
     * @param component [{@link ComponentRender}] Registered component render
     */
    public void register(String render, ComponentRender component) {
        if (component != null && !TextUtils.isEmpty(render)) {
            components.put(render, component);
        }
    }

    /**
     * Finds a registered component render
     * @param render [{@link String}] Registers name
     * @return  [{@link ComponentRender}] Returns registered component render, or null
     */
    public ComponentRender find(String render) {
        ComponentRender component = null;
        if (!TextUtils.isEmpty(render)) {
            component = components.get(render);
        }
        return component;
    }
}
