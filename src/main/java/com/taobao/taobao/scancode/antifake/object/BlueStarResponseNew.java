/*
 * Response wrapper of the blue star check: getData narrows BaseOutDo's result to the blue star
 * data type.
 */
package com.taobao.taobao.scancode.antifake.object;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the blue star check.
 */
public class BlueStarResponseNew extends BaseOutDo {
    private BlueStarResponseDataNew data;

    @Override
    public BlueStarResponseDataNew getData() {
        return data;
    }

    public void setData(BlueStarResponseDataNew data) {
        this.data = data;
    }
}
