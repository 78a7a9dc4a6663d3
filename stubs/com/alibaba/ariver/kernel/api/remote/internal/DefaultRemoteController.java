// Stand-in for the kernel's default remote controller
// (com.alibaba.ariver.kernel.api.remote.internal.DefaultRemoteController): all calls stay local.
package com.alibaba.ariver.kernel.api.remote.internal;

import com.alibaba.ariver.kernel.api.remote.RemoteController;

public class DefaultRemoteController implements RemoteController {
}
