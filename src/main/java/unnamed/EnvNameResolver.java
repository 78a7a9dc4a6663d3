package unnamed;

/**
 * Service that names the server environment and encrypts the app's secure storage.
 */
public interface EnvNameResolver {
    /**
     * Returns the name of the server environment numbered env.
     */
    String resolveEnvName(int env);

    byte[] crypt(String password, byte[] data);

    /** Whether sign is the signature of content under the named key. */
    boolean verifySignature(String sign, String content, String keyName);
}
