package com.taobao.taobao.scancode.antifake.object;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the anti-fake check of a whitelisted link.
 */
public class AntifakeCheckCompatibleResponse extends BaseOutDo {
    private AntiFakeCheckData data;

    /**
     * Narrows BaseOutDo.getData to the typed payload; it is null until setData is called.
     */
    @Override
    public AntiFakeCheckData getData() {
        return data;
    }

    public void setData(AntiFakeCheckData data) {
        this.data = data;
    }
}
