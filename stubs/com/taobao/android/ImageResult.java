// Stand-in for the image SDK's image result, the base of its events.
package com.taobao.android;

public class ImageResult {
}
