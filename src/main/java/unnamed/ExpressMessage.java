package unnamed;

/**
 * A parcel message: a normal message with the delivery number.
 */
public class ExpressMessage extends NormalMessage {
    /**
     * The delivery number is kept as text; NormalMessage supplies the rest.
     */
    public String deliveryNo;
}
