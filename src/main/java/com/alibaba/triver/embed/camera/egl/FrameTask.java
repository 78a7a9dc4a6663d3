/*
 * Handles one posted frame on the processing thread. If the processor is not yet initialized, it
 * sets up the pipeline and drops this frame; otherwise it processes the frame. Mode 1 (useOpenGl
 * true) selects the RenderScript methods on both branches and any other mode the OpenGL ones; a
 * null frame does nothing.
 */
package com.alibaba.triver.embed.camera.egl;

class FrameTask implements Runnable {
    
    final byte[] frameData;
    final int width;
    final int height;
    final boolean isFront;
    final CameraFrameProcessor processor;

    FrameTask(CameraFrameProcessor processor, byte[] data, int width, int height, boolean isFront) {
        this.processor = processor;
        frameData = data;
        this.width = width;
        this.height = height;
        this.isFront = isFront;
    }

    @Override
    public void run() {
        if (frameData != null) {
            if (!processor.initialized) {
                if (processor.useOpenGl()) {
                    processor.initRenderScript(width, height);
                } else {
                    processor.initOpenGl(width, height, isFront);
                }
            } else {
                if (processor.useOpenGl()) {
                    processor.processFrameWithRenderScript(frameData, width, height, isFront);
                } else {
                    processor.processFrameWithOpenGl(frameData, width, height, isFront);
                }
            }
        }
    }
}
