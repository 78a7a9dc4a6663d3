/*
 * onPause posts this task to set the play button to playIconRes; it relies on views and playButton
 * being non-null, which onPause checked before posting.
 */
package unnamed;

class ShowPauseIconTask implements Runnable {
    final PlayerController controller;

    ShowPauseIconTask(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void run() {
        controller.views.playButton.setImageResource(controller.views.playIconRes);
    }
}
