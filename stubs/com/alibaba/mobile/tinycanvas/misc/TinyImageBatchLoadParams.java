// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.misc.TinyImageBatchLoadParams): the
// images a batch preload asks for.
package com.alibaba.mobile.tinycanvas.misc;

import java.util.List;
import java.util.Map;

public class TinyImageBatchLoadParams {
    public List<String> paths;
    public String sessionId;
    public Map<String, Object> extParams;
}
