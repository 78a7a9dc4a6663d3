// Stands in for the Weex engine's BasicComponentData (com.taobao.weex.ui.action): a component's ref and type.
package com.taobao.weex.ui.action;

public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;

    public BasicComponentData(String ref, String componentType) {
        this.mRef = ref;
        this.mComponentType = componentType;
    }
}
