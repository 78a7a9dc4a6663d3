// Stand-in for the scan SDK's camera manager (the camera is a device): only its type, which the scan
// host contract hands to the host that shows the preview.
package com.taobao.taobao.scan.camera;

public class CameraManager {
}
