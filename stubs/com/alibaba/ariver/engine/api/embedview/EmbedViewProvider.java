// Stand-in for the kernel's embed view maker (com.alibaba.ariver.engine.api.embedview.EmbedViewProvider): the
// render registers one (RVProxy) and the kernel asks it for a view of a page's tag type.
package com.alibaba.ariver.engine.api.embedview;

public interface EmbedViewProvider {
    IEmbedView createEmbedView(String type);
}
