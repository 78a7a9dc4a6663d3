// Stand-in for android-gpuimage's GPUImageFilter (a GL shader filter): the plain renderer applies none,
// so a filtered image is the image as it is.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
