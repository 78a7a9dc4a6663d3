// Stand-in for the kernel's permission model (com.alibaba.ariver.resource.api.models.PermissionModel):
// the permissions of a mini program's app info, here the domains its requests may reach.
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionModel implements Serializable {
    private final Set<String> validDomains = new LinkedHashSet<>();
    private final JSONObject nativeApiScopeConfig;

    /** Reads "validDomains" (an array of domain patterns) of the app info's permission object. */
    public PermissionModel(JSONObject permission) {
        JSONArray domains = permission != null ? permission.getJSONArray("validDomains") : null;
        for (int i = 0; domains != null && i < domains.size(); i++) {
            validDomains.add(domains.getString(i));
        }
        nativeApiScopeConfig = permission != null ? permission.getJSONObject("nativeApiScopeConfig") : null;
    }

    /** The model of a permission object (of an app or a plugin); null when there is none. */
    public static PermissionModel generateFromJSON(JSONObject permission) {
        return permission != null ? new PermissionModel(permission) : null;
    }

    /** "nativeApiScopeConfig": the native API scopes declared, by scope name. */
    public JSONObject getNativeApiScopeConfig() {
        return nativeApiScopeConfig;
    }

    public Set<String> getValidDomains() {
        return validDomains;
    }
}
