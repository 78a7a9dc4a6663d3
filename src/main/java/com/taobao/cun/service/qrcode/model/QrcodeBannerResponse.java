/*
 * Holds the banner config parsed from JSON. @Keep keeps its public fields and names intact so
 * parsing can still match them after code shrinking.
 */
package com.taobao.cun.service.qrcode.model;

import android.support.annotation.Keep;

import com.taobao.cun.bundle.foundation.network.NetworkTag;

import java.util.List;

@Keep
public class QrcodeBannerResponse implements NetworkTag{
    // 配置name
    public String permissionName;
    public String decisionId;
    // 图片宽高比
    public String aspectRatio;
    // 图片url
    public List<String> imageUrls;
    // 目标地址
    public List<String> targets;
    // 圈选的村淘设点key
    public String crowdKeys;
}
