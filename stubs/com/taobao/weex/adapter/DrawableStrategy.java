// Stand-in for the Weex engine's drawable-load settings: the size the target wants.
package com.taobao.weex.adapter;

public class DrawableStrategy {
    public int width;
    public int height;
}
