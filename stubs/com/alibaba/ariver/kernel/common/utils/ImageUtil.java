// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.utils.ImageUtil); only what the app calls.
package com.alibaba.ariver.kernel.common.utils;

public class ImageUtil {
}
