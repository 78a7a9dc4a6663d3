/*
 * Maps adapter positions to view type ids. bindPosition finds each model's render through the
 * layout-type and render registries. It then reuses the type id of a known key or allocates the
 * next positive id, storing that type's render name, key and render object. Negative constants
 * mark positions that could not be typed. clear forgets positions and ids but keeps allocated
 * types and keys, so ids stay stable across rebuilds until removeKey drops a key.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

public class ViewTypeRegistry {

    /**
     * The error codes are negative so they never collide with allocated types, which start at 1.
     */
    public final static int NO_RENDER_OBJECT = -1;
    public final static int NULL_NODE = -2;
    public final static int INVALID_TYPE = -3;
    // no corresponding render found.
    public final static int NO_RENDERER = -4;

    private int typeCount = 0;
    private SparseIntArray positionTypes = new SparseIntArray();
    private HashMap<String, Integer> typeIdsByKey = new HashMap<>(128);

    private RenderRegistry renders;
    private LayoutTypeRegistry templates;

    private SparseArray<Object> renderObjects = new SparseArray<>();
    private SparseArray<String> typeNames = new SparseArray<>();
    private SparseArray<String> objectKeys = new SparseArray<>();

    private Map<String, Integer> positionsById = new HashMap<>();

    public ViewTypeRegistry(RenderRegistry renders, LayoutTypeRegistry templates) {
        this.renders = renders;
        this.templates = templates;
    }

    /**
     * Stores the view type for a position: a new generated type id, an existing one
     * for a known key, or one of the negative error codes.
     */
    public void bindPosition(int pos, com.taobao.android.dxcontainer.ContainerModel node) {
        if (node == null) {
            positionTypes.put(pos, NULL_NODE);
            return;
        }
        String nid = node.getId();


        // The id is stored before any failure check, so positions that get an error code can still
        // be found by id. A duplicate id keeps the last position.
        positionsById.put(nid, pos);

        String renderName = node.getContainerType();
        String templateName = node.getLayoutType();

        // cannot proceed when no id match
        if (!TextUtils.isEmpty(templateName)) {
            // A non-empty layout type replaces the model's container type with that layout type's
            // render name. An unknown or non-renderable layout type, or one with no render name,
            // marks the position INVALID_TYPE.
            LayoutType tpl = templates.getLayoutType(templateName);
            if (tpl == null || !tpl.isRenderable() || TextUtils.isEmpty(tpl.getRenderName())) {
                positionTypes.put(pos, INVALID_TYPE);
                return;
            } else {
                renderName = tpl.getRenderName();
            }
        }

        // cannot proceed when no render found
        BaseRender render = renders.find(renderName);
        if (render == null) {
            positionTypes.put(pos, NO_RENDERER);
            return;
        }

        int type;
        // The map holds object keys, so this lookup reuses a type only when the render's view type
        // id equals an object key. In BaseRender's defaults the render object is the view type id
        // itself, so the two match. A hit skips getRenderObject and setRenderObject.
        String viewTypeId = render.getViewTypeId(node);
        // reuse type id when key exists
        if (typeIdsByKey.containsKey(viewTypeId)) {
            type = typeIdsByKey.get(viewTypeId);
            positionTypes.put(pos, type);
        } else {
            Object rb = render.getRenderObject(node);
            node.setRenderObject(rb);

            // no render object found.
            if (rb == null) {
                positionTypes.put(pos, NO_RENDER_OBJECT);
                return;
            }

            String key = render.getObjectKey(rb);
            // Different view type ids still share one type when their render objects give the same
            // key.
            if (typeIdsByKey.containsKey(key)) {
                type = typeIdsByKey.get(key);
                positionTypes.put(pos, type);
                return;
            }

            // Example: with types 1 and 2 already allocated, a new key gets type 3, and its render
            // name, key and render object are stored under 3.
            typeCount++;
            type = typeCount;

            typeIdsByKey.put(key, type);
            typeNames.put(type, renderName);
            objectKeys.put(type, key);
            renderObjects.put(type, rb);
            positionTypes.put(pos, type);
        }
    }

    /**
     * Forgets the type id registered for a key.
     *
     * @param key object key
     */
    public void removeKey(String key) {
        // Only stops reuse of the key. The type's name, key and render object stay stored, and
        // positions keep their type until they are bound again.
        typeIdsByKey.remove(key);
    }

    public void clear() {
        positionTypes.clear();
        positionsById.clear();
    }

    public Object getRenderObject(int type) {
        return renderObjects.get(type);
    }

    public int getTypeAt(int index) {
        // SparseIntArray.get returns 0 for a position never bound, and 0 is never an allocated
        // type.
        return positionTypes.get(index);
    }

    /**
     * Error codes and unknown types have no entry, so this returns null for them.
     */
    public String getTypeName(int type) {
        return typeNames.get(type);
    }

    public String getTypeNameAt(int index) {
        return getTypeName(getTypeAt(index));
    }

    public String getObjectKey(int type) {
        return objectKeys.get(type);
    }

    public int getPositionById(String nid) {
        // Returns -1 for an id never bound, or for any id after clear.
        return positionsById.containsKey(nid) ? positionsById.get(nid) : -1;
    }
}
