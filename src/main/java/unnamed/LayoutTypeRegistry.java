package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Layout types by name; a repeated name replaces the earlier one.
 */
public class LayoutTypeRegistry {
    private final Map<String, LayoutType> types = new HashMap<>();

    public void register(LayoutType type) {
        // A null type, or one with a null or empty name, is dropped without notice.
        if (type != null && !TextUtils.isEmpty(type.getName())) {
            types.put(type.getName(), type);
        }
    }

    public LayoutType getLayoutType(String name) {
        // A null name gives null.
        return name != null ? types.get(name) : null;
    }
}
