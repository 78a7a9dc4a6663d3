/*
 * Turns the picker's confirm or cancel outcome into the JSON reply to the bridge call, reading the
 * Selection that item clicks have filled in.
 */
package com.alibaba.triver.basic.picker;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class ConfirmResponder implements PickerFragment.ConfirmListener {
    final PickerBridgeExtension extension;
    final PickerBridgeExtension.Selection selection;
    final boolean singleColumn;
    final BridgeCallback callback;

    ConfirmResponder(PickerBridgeExtension extension, PickerBridgeExtension.Selection selection,
                     boolean singleColumn, BridgeCallback callback) {
        this.extension = extension;
        this.selection = selection;
        this.singleColumn = singleColumn;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            JSONObject jsonObject = new JSONObject();

            // fill in default value when nothing is selected at all.
            jsonObject.put("selectedOneIndex", selection.firstIndex == -1 ? ""
                    : selection.firstIndex);
            // The option is the empty string the bridge preset until a click replaces it, so
            // confirming without clicking a column gives "" for both that column's index and its
            // option.
            jsonObject.put("selectedOneOption", selection.firstOption);

            // Single-column pickers leave out the second pair of keys.
            if (!singleColumn) {
                jsonObject.put("selectedTwoIndex", selection.secondIndex == -1 ? ""
                        : selection.secondIndex);
                jsonObject.put("selectedTwoOption", selection.secondOption);
            }
            if (callback != null) {
                callback.sendJSONResponse(jsonObject);
            }
        } else {
            // Cancel sends empty strings for all four keys whatever the column count, so the
            // caller gets the same shape as a confirmed two-column result.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("selectedOneIndex", "");
            jsonObject.put("selectedOneOption", "");
            jsonObject.put("selectedTwoIndex", "");
            jsonObject.put("selectedTwoOption", "");
            if (callback != null) {
                callback.sendJSONResponse(jsonObject);
            }
        }
    }
}
