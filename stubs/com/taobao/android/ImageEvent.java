// Stand-in for the image SDK's event made from an image loader's response: it holds the response.
package com.taobao.android;

import unnamed.ImageResponse;

public class ImageEvent extends ImageResult {
    public final ImageResponse response;

    public ImageEvent(ImageResponse response) {
        this.response = response;
    }
}
