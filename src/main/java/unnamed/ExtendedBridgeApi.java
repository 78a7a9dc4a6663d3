package unnamed;

/**
 * Marker type that adds nothing to BridgeApi.
 */
public interface ExtendedBridgeApi extends BridgeApi {
}
