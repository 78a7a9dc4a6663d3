// Stand-in for the kernel's context of a page embedded in a view of the host
// (com.alibaba.ariver.app.view.EmbedPageContext); the app embeds no page in a view, so nothing makes one here.
package com.alibaba.ariver.app.view;

import com.alibaba.ariver.app.api.PageContext;

public abstract class EmbedPageContext implements PageContext {
}
