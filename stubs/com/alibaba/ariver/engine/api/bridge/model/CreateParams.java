// Stand-in for the kernel's parameters of a new render (com.alibaba.ariver.engine.api.bridge.model.CreateParams):
// the start params it is made with and whether it is embedded in another page.
package com.alibaba.ariver.engine.api.bridge.model;

import android.os.Bundle;

public class CreateParams {
    public Bundle startParams;
    public boolean useForEmbed;
}
