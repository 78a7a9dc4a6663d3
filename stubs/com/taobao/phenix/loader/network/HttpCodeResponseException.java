// Stands in for the Phenix image library's HTTP status failure (com.taobao.phenix.loader.network).
package com.taobao.phenix.loader.network;

import java.io.IOException;

public class HttpCodeResponseException extends IOException {
    private final int httpCode;

    public HttpCodeResponseException(int httpCode) {
        super("http code " + httpCode);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
