package unnamed;

/**
 * Base of the feedback requests: the mode a request is sent in, which the request's builder gives.
 */
public class BaseRequest {
    private final int mode;

    public BaseRequest(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        // Fixed when the request is built.
        return mode;
    }
}
