/*
 * State and its text are written together into the model's data under two keys; reads fall back to
 * idle and null.
 */
package unnamed;

import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;

/**
 * Keeps the load-more state of the footer model, and its text, in the model's data, so a rebound
 * footer shows the last state.
 */
public class LoadMoreStateUtils {
    private static final String KEY_STATE = "loadMoreState";
    private static final String KEY_STATE_TEXT = "loadMoreStateText";

    public static void updateState(com.taobao.android.dxcontainer.ContainerModel model,
                                   SparseArray<String> titles, @Selectable.StateDef int state) {
        if (model == null) {
            return;
        }
        JSONObject data = model.getData();
        // A model without data gets a new object, so the state is not lost.
        if (data == null) {
            data = new JSONObject();
            model.setData(data);
        }
        data.put(KEY_STATE, state);
        // The text is the title for this state; null titles or no entry stores null.
        data.put(KEY_STATE_TEXT, titles != null ? titles.get(state) : null);
    }

    public static int getState(com.taobao.android.dxcontainer.ContainerModel model) {
        JSONObject data = model != null ? model.getData() : null;
        // A null model, no data or no state key reads as STATE_IDLE, so a fresh footer starts
        // idle.
        return data != null && data.containsKey(KEY_STATE) ? data.getIntValue(KEY_STATE)
                : Selectable.STATE_IDLE;
    }

    public static String getStateText(com.taobao.android.dxcontainer.ContainerModel model) {
        JSONObject data = model != null ? model.getData() : null;
        return data != null ? data.getString(KEY_STATE_TEXT) : null;
    }
}
