/*
 * Runs a BaseNetworkRequest through RVProxy's INetworkProxy and returns a RequestResult once the
 * proxy's execute returns. Subclasses decide how the success or failure bytes become data.
 */
package unnamed;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;
import com.alibaba.triver.kit.api.model.NetworkResult;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

/**
 * Sends a request through the container's network proxy and decodes the answer with the
 * subclass's configSuccessResponse / configFailureResponse.
 */
public abstract class RequestClient {

    protected abstract Object configSuccessResponse(byte[] result);

    protected abstract Object configFailureResponse(byte[] result);

    public RequestResult execute(BaseNetworkRequest request) {
        RequestResult result = new RequestResult();
        NetworkResult answer = RVProxy.get(INetworkProxy.class).execute(request);
        // A null answer counts as failure. errorCode becomes "NETWORK_ERROR", errorMsg stays null,
        // and configFailureResponse receives null bytes, so implementations must accept null.
        if (answer != null && answer.success) {
            result.success = true;
            result.data = configSuccessResponse(answer.data);
        } else {
            result.errorCode = answer != null ? answer.errorCode : "NETWORK_ERROR";
            result.errorMsg = answer != null ? answer.message : null;
            result.data = configFailureResponse(answer != null ? answer.data : null);
        }
        return result;
    }
}
