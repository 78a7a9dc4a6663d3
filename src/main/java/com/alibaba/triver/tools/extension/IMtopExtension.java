package com.alibaba.triver.tools.extension;

import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * Tells the MTOP environment this process runs in, so a mini-program process can compare its own with the
 * main process's.
 */
public interface IMtopExtension extends Extension {
    /**
     * Remote, so that a mini-program process can ask the implementation in the main process.
     */
    @Remote
    String getEnviroment();
}
