package com.alibaba.triver.request.appinfo;

import com.alibaba.ariver.resource.api.models.AppModel;

/**
 * An app model as the app-info service answers it, with the success flag and error fields.
 */
public class TriverAppModel extends AppModel {
    /**
     * When success is false, the error fields describe why the app info was refused.
     */
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String errorInfo;
    public String errorSubInfo;
    public String errorLogo;
    public String buttonText;
    public String buttonUrl;
    public String downgradeUrl;
}
