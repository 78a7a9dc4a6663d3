// Stand-in for the DinamicX SDK's template preview screen: only the hook interface a preview
// implementation fills in; the screen itself is not part of the app.
package com.taobao.android.preview;

import unnamed.TemplateEngine;

public class DXTemplatePreviewActivity {

    public interface DXPreviewInterface {
        void previewEngineDidInitialized(TemplateEngine engine);
    }
}
