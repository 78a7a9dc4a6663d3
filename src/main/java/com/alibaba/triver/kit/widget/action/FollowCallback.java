/*
 * Shows a long toast once a follow request reports back. A name in the result gives a message that
 * includes that name; a null name gives a fixed message.
 */
package com.alibaba.triver.kit.widget.action;

import com.alibaba.triver.kit.api.common.ResultCallback;

class FollowCallback implements ResultCallback<String> {
    final FavorAction owner;

    FollowCallback(FavorAction owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String name) {
        if (name != null) {
            this.owner.showLongToast("关注成功，您可以在消息中接收" + name + "的推送");
            return;
        }
        this.owner.showLongToast("关注成功，您可以在【我的淘宝】-【关注店铺】查看");
    }

    @Override
    public void onStatus(String errCode, String errMsg) {
        // The error code and message are not shown; the same fixed toast as for a null name
        // appears.
        this.owner.showLongToast("关注成功，您可以在【我的淘宝】-【关注店铺】查看");
    }
}
