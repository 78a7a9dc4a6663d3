/*
 * Forwards an image load failure to the owning PhotoLoadHandler, which then records errors for the
 * requested bitmap and Base64 results.
 */
package unnamed;

public class PhotoFailureListener implements ImageResponseListener<FailureEvent> {

	public final PhotoLoadHandler owner;

	public PhotoFailureListener(PhotoLoadHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(FailureEvent event) {
		PhotoLoadHandler.deliverResult(owner, null, event);
		return true;
	}
}
