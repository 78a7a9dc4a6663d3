// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest); only what the app calls.
package com.alibaba.ariver.kernel.common.network.download;

public class RVDownloadRequest {
}
