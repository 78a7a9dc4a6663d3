package unnamed;

/**
 * A bridge API's type; its one extension, ExtendedBridgeApi, adds nothing to it.
 */
public interface BridgeApi {
}
