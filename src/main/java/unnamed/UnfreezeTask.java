/*
 * Runnable that logs a warning, resets SlideUpdateManager's shared freezeCounter to zero, and then
 * sets its shared isAllow flag to true.
 */
package unnamed;

class UnfreezeTask
    implements Runnable
{

    final SlideUpdateManager owner;

    UnfreezeTask(SlideUpdateManager slideupdatemanager)
    {
        owner = slideupdatemanager;
    }

    @Override
    public void run()
    {
        SlideLogger.warn("UpdateTask", "sync unfreeze isAllow");
        SlideUpdateManager.freezeCounter.set(0);
        SlideUpdateManager.isAllow.set(true);
    }
}
