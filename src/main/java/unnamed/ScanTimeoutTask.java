/*
 * Runnable that stops the service's scan controller, read only when it runs, so it stops whichever
 * controller is set then, or nothing.
 */
package unnamed;

class ScanTimeoutTask implements Runnable {

    final ScanService service;

    ScanTimeoutTask(ScanService scanService) {
        this.service = scanService;
    }

    @Override
    public void run() {
        if (this.service.scanController != null) {
            this.service.scanController.stopScan();
        }
    }
}
