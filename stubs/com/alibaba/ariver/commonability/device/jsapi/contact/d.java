// Stand-in for the mini-program kernel's add-phone-contact dialog (com.alibaba.ariver.commonability.device.jsapi.contact.d, obfuscated name).
package com.alibaba.ariver.commonability.device.jsapi.contact;

public interface d {
}
