/*
 * Offers a single-choice dialog built from two JSON arrays and answers the bridge call with the
 * tapped entry. The entries of hotCities and then cities are merged into one list. Positions in
 * that list match the dialog rows, so the tap index picks the entry back out. Only the city and
 * adCode fields of the entry are returned.
 */
package com.alibaba.triver.basic.city;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * chooseCity: lists the hot cities, then the cities the mini program passes ({city, adCode}), and
 * answers the one tapped with its city and adCode; closing the list answers error 11.
 */
public class ChooseCityBridgeExtension implements BridgeExtension {

    /**
     * Shared error 11, sent when the dialog is cancelled without a choice.
     */
    static final BridgeResponse USER_CANCELED = BridgeResponse.newError(11, "user canceled");

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void chooseCity(@BindingApiContext ApiContext context, @BindingParam("hotCities") JSONArray hotCities,
                           @BindingParam("cities") JSONArray cities, @BindingCallback final BridgeCallback callback) {
        final List<JSONObject> choices = new ArrayList<>();
        // Hot cities come first. A null array is skipped, and an entry appears twice if both
        // arrays hold it.
        for (JSONArray list : new JSONArray[] {hotCities, cities}) {
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject city = list.getJSONObject(i);
                // Null entries and entries without a "city" value are dropped, so an object
                // holding only an adCode never shows.
                if (city != null && city.getString("city") != null) {
                    choices.add(city);
                }
            }
        }
        Activity activity = context.getActivity();
        // When there is nothing to show, or no activity to host the dialog, the call answers
        // INVALID_PARAM and opens no dialog.
        if (choices.isEmpty() || activity == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choices.get(i).getString("city");
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject result = new JSONObject();
                        result.put("city", choices.get(which).getString("city"));
                        // adCode is copied as stored, so an entry without one answers with adCode
                        // null.
                        result.put("adCode", choices.get(which).getString("adCode"));
                        callback.sendJSONResponse(result);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.sendBridgeResponse(USER_CANCELED);
                    }
                })
                .show();
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
