// Stand-in for the mini-program kernel (com.alibaba.ariver.commonability.device.jsapi.contact.d); only what the app calls.
package com.alibaba.ariver.commonability.device.jsapi.contact;

public class d {
}
