/*
 * Runnable that stops the service's scan controller; the null check makes it do nothing when no
 * controller is set.
 */
package unnamed;

class ScanStopTask implements Runnable {

    final ScanService service;

    ScanStopTask(ScanService scanService) {
        this.service = scanService;
    }

    @Override
    public void run() {
        if (this.service.scanController != null) {
            this.service.scanController.stopScan();
        }
    }
}
