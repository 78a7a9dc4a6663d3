// Stand-in for the kernel's transport proxy (com.alibaba.ariver.kernel.common.network.RVTransportService).
package com.alibaba.ariver.kernel.common.network;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;

public interface RVTransportService extends Proxiable {
    RVHttpResponse httpRequest(RVHttpRequest request)
            throws InterruptedException, java.util.concurrent.ExecutionException, java.io.IOException;


    void addDownload(com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest request,
                     com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback callback);
}
