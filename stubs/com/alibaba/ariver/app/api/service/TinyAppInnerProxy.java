// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.service.TinyAppInnerProxy); only what the app calls.
package com.alibaba.ariver.app.api.service;

public interface TinyAppInnerProxy extends com.alibaba.ariver.kernel.common.Proxiable {
}
