// Stand-in for the mPaaS RPC SDK's generic rpc interface (operation type and JSON or binary data).
package com.alipay.mobile.framework.service.ext;

import java.util.Map;

public interface SimpleRpcService {
    String executeRPC(String operationType, String requestData, Map<String, String> headers);

    byte[] executeRPC(String operationType, byte[] requestData, Map<String, String> headers);
}
