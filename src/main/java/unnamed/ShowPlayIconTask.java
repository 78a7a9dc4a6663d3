/*
 * onStart posts this task to set the play button to pauseIconRes; it relies on views and
 * playButton being non-null, which onStart checked before posting.
 */
package unnamed;

class ShowPlayIconTask implements Runnable {
    final PlayerController controller;

    ShowPlayIconTask(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void run() {
        controller.views.playButton.setImageResource(controller.views.pauseIconRes);
    }
}
