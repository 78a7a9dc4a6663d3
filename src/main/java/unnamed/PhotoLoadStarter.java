/*
 * Runnable that starts a prepared image load request, so a load can begin on the handler's thread.
 */
package unnamed;

public class PhotoLoadStarter implements Runnable {

	public final PhotoLoadHandler owner;

	public final KeyProvider loader;

	public PhotoLoadStarter(PhotoLoadHandler owner, KeyProvider loader) {
		this.owner = owner;
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.start();
	}
}
