// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.canvas.misc.CanvasDataTrace: told the canvas's start, frame rate and memory): a plain renderer that draws nothing.
package com.alibaba.mobile.canvas.misc;

import com.alibaba.mobile.canvas.data.CanvasDumpInfo;
import com.alibaba.mobile.canvas.data.CanvasFpsInfo;
import com.alibaba.mobile.canvas.data.CanvasMemoryInfo;
import com.alibaba.mobile.canvas.data.CanvasStartupInfo;

public abstract class CanvasDataTrace {
    public abstract void trackInit(CanvasDumpInfo dumpInfo);

    public abstract void trackFps(CanvasFpsInfo fpsInfo, CanvasDumpInfo dumpInfo);

    public abstract void trackMemory(CanvasMemoryInfo memoryInfo, CanvasDumpInfo dumpInfo);

    public abstract void trackStartup(CanvasStartupInfo startupInfo, CanvasDumpInfo dumpInfo);
}
