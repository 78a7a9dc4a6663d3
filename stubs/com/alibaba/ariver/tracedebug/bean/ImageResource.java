// Stand-in for the kernel's image audit entry (com.alibaba.ariver.tracedebug.bean.ImageResource): an image of the
// page, its shown size and its natural size.
package com.alibaba.ariver.tracedebug.bean;

public class ImageResource {
    private final String src;
    private final int clientWidth;
    private final int clientHeight;
    private final int naturalWidth;
    private final int naturalHeight;

    public ImageResource(String src, int clientWidth, int clientHeight, int naturalWidth, int naturalHeight) {
        this.src = src;
        this.clientWidth = clientWidth;
        this.clientHeight = clientHeight;
        this.naturalWidth = naturalWidth;
        this.naturalHeight = naturalHeight;
    }

    public String getSrc() {
        return src;
    }

    public int getClientWidth() {
        return clientWidth;
    }

    public int getClientHeight() {
        return clientHeight;
    }

    public int getNaturalWidth() {
        return naturalWidth;
    }

    public int getNaturalHeight() {
        return naturalHeight;
    }
}
