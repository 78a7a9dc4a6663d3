// Stand-in for the Weex engine's BasicComponentData: a component's ref, tag and parent ref.
package com.taobao.weex.ui.action;

public class BasicComponentData {

    public final String mRef;
    public final String mComponentType;
    public final String mParentRef;

    public BasicComponentData(String ref, String componentType, String parentRef) {
        mRef = ref;
        mComponentType = componentType;
        mParentRef = parentRef;
    }
}
