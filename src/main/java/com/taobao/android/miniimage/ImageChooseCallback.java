/*
 * Turns the image picker's outcome into exactly one reply on the bridge responder given at
 * construction. A finished pick is answered with the converted paths, and a cancel is answered
 * with a canceled status.
 */
package com.taobao.android.miniimage;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.PickListener;
import com.taobao.windmill.module.base.Status;

import java.io.Serializable;
import java.util.List;

import unnamed.AudioSrcResolver;
import unnamed.BridgeResponder;

/**
 * Answers chooseImage with the picked files as "apFilePaths", or a cancel as USER_CANCELED (error 11).
 */
class ImageChooseCallback implements PickListener, Serializable {
    /**
     * Transient, so a serialized copy of this listener comes back with a null responder; only the
     * instance built with one can answer.
     */
    private final transient BridgeResponder callback;

    ImageChooseCallback(BridgeResponder callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(List<Image> images) {
        JSONArray paths = new JSONArray();
        for (Image image : images) {
            // Paths keep the pick order. An empty list still answers as a success, with an empty
            // array.
            paths.add(AudioSrcResolver.toApFilePath(image.getPath(), "image"));
        }
        JSONObject result = new JSONObject();
        result.put("apFilePaths", paths);
        callback.respond(result);
    }

    @Override
    public void onCancel() {
        JSONObject result = new JSONObject();
        result.put("error", 11);
        callback.respondWithStatus(Status.USER_CANCELED, result);
    }
}
