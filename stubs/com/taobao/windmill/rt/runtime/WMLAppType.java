// Stand-in for the windmill runtime's app type (com.taobao.windmill.rt.runtime.WMLAppType): the kind of app a
// factory builds. The windmill runtime is not in the app and no caller names a type.
package com.taobao.windmill.rt.runtime;

public enum WMLAppType {
}
