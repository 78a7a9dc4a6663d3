/*
 * Plain mutable holder for a share outcome and its message. Both fields use the object Boolean, so
 * succeeded may be null when nothing set it.
 */
package unnamed;

public class ShareResult {

    private Boolean succeeded;

    private String message;

    public ShareResult(Boolean succeeded, String message) {
        this.succeeded = succeeded;
        this.message = message;
    }

    public void setSucceeded(Boolean succeeded) {
        this.succeeded = succeeded;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSucceeded() {
        return succeeded;
    }

    public String getMessage() {
        return message;
    }

}
