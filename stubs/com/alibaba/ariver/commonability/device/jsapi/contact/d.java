// Stand-in for the kernel's add-phone-contact dialog (com.alibaba.ariver.commonability.device.jsapi.contact.d,
// name kept as the SDK build ships it); only the type RVCommonAbilityProxy names.
package com.alibaba.ariver.commonability.device.jsapi.contact;

public interface d {
}
