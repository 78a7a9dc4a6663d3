// Stand-in for the kernel's clipboard text handler (com.alibaba.ariver.commonability.device.jsapi.clipboard.a,
// name kept as the SDK build ships it); only the type RVCommonAbilityProxy names.
package com.alibaba.ariver.commonability.device.jsapi.clipboard;

public interface a {
}
