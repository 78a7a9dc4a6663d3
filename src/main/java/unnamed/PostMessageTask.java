/*
 * Runnable that ConsoleOverlay.print posts to the main looper. When it runs, it writes the message
 * to the overlay's consoleView at that moment, which may be a different view than when it was
 * posted.
 */
package unnamed;

class PostMessageTask implements Runnable {
    final ConsoleOverlay owner;
    final String m;

    PostMessageTask(ConsoleOverlay consoleOverlay, String str) {
        owner = consoleOverlay;
        m = str;
    }

    @Override
    public void run() {
        owner.consoleView.print(m);
    }

}
