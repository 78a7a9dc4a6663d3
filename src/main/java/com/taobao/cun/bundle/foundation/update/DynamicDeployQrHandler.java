/*
 * QR scan filter that claims content which is a JSON object with a top-level "dynamicdeploy" key,
 * and queues that object's "url" with the update data source. The content is parsed twice:
 * org.json decides whether it matches, then fastjson reads the value.
 */
package com.taobao.cun.bundle.foundation.update;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.qrcode.ScanResultFilter;
import com.taobao.cun.util.StringUtils;
import com.taobao.update.datasource.UpdateDataSource;

import org.json.JSONException;


public class DynamicDeployQrHandler implements ScanResultFilter {

    @Override
    public boolean accept(String content) {
        // Returning false leaves empty scan content to the other filters.
        if (StringUtils.isEmpty(content))
            return false;
        if (isDynamicDeployJson(content)) {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject.containsKey("dynamicdeploy")) {
                String url = jsonObject.getJSONObject("dynamicdeploy").getString("url");
                if (!StringUtils.isEmpty(url)) {
                    UpdateDataSource.getInstance().addUpdateInfo(url);
                }
            }

            // The content counts as handled even when the url is missing or empty and nothing is
            // queued.
            return true;
        } else {
            return false;
        }
    }

    private boolean isDynamicDeployJson(String json) {
        if (StringUtils.isEmpty(json))
            return false;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            if (jsonObject.has("dynamicdeploy")) {
                return true;
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, such as a plain URL, lands here, has its stack trace
            // printed, and is rejected.
            e.printStackTrace();
        }
        return false;
    }
}
