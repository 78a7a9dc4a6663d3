package com.taobao.taobao.scancode.antifake.object;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The server's answer to an anti-fake check of a partner's code: its check data.
 */
public class AntifakeCheckCompatibleResponse extends BaseOutDo {
    private AntiFakeCheckData data;

    @Override
    public AntiFakeCheckData getData() {
        return data;
    }

    public void setData(AntiFakeCheckData data) {
        this.data = data;
    }
}
