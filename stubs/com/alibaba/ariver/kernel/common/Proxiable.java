// Stand-in for the kernel's marker of proxy interfaces (com.alibaba.ariver.kernel.common.Proxiable).
package com.alibaba.ariver.kernel.common;

public interface Proxiable {
}
