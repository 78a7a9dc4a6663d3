// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.api.proxy.AuthenticationProxy); only what the app calls.
package com.alibaba.ariver.permission.api.proxy;

public interface AuthenticationProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    /** Records the user's choice for a local API scope of an app; the stand-in keeps no state. */
    default void setPermissionState(String userId, String appId, String scope, boolean granted) {
    }

    /** The user's recorded choices for the app's local API scopes (scope name to granted); none are kept here. */
    default java.util.Map<String, Boolean> getAllPermissions(String userId, String appId,
            com.alibaba.ariver.resource.api.models.AppModel appModel) {
        return new java.util.HashMap<>();
    }

    com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult hasPermission(String appId, String api,
            String configKey, com.alibaba.ariver.app.api.Page page);

    /** Whether a page of a tiny app may load the url (embedded: in a web-view tag of the page). */
    com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult interceptUrlForTiny(String url, String appId,
            com.alibaba.ariver.app.api.Page page, boolean embedded);
}
