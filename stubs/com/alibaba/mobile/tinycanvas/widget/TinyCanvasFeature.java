// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.widget.TinyCanvasFeature): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.widget;

public class TinyCanvasFeature {
}
