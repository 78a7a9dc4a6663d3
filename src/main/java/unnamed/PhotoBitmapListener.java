/*
 * Forwards a finished image load to the owning PhotoLoadHandler so it can complete its bitmap step
 * with the loaded drawable.
 */
package unnamed;

public class PhotoBitmapListener implements ImageResponseListener<ImageResponse> {

    public final PhotoLoadHandler owner;

    public PhotoBitmapListener(PhotoLoadHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(ImageResponse response) {
        // Responses with no drawable, or placeholder responses, are skipped and nothing is
        // delivered.
        if (response.getDrawable() != null && !response.isPlaceholder()) {
            PhotoLoadHandler.deliverResult(owner, response, null);
        }
        return true;
    }
}
