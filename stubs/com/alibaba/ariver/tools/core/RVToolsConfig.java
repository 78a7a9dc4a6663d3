// Stand-in for the remote-debug tool's switch (com.alibaba.ariver.tools.core.RVToolsConfig): whether the tools
// may start for an app's start params; the kernel makes the default implementation it names.
package com.alibaba.ariver.tools.core;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

@DefaultImpl("com.alibaba.ariver.tools.core.DefaultRVToolsConfigImpl")
public interface RVToolsConfig extends Proxiable {
    boolean isEnable(Bundle startParams);
}
