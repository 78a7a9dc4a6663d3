/*
 * Network transport with a blocking execute that returns a NetworkResult and an executeAsync that
 * hands the result to NetworkCallback's success or failure method.
 */
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;
import com.alibaba.triver.kit.api.model.NetworkResult;

public interface INetworkProxy extends Proxiable {

    public interface NetworkCallback {
        public void onSuccess(NetworkResult result);

        void onFailure(NetworkResult result);
    }

    NetworkResult execute(BaseNetworkRequest request);

    void executeAsync(BaseNetworkRequest request, NetworkCallback callback);

}
