// Stand-in for the kernel's embed-view registration entry
// (com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo).
package com.alibaba.ariver.kernel.api.extension.registry;

public class EmbedViewMetaInfo {
}
