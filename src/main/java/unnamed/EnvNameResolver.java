package unnamed;

/**
 * Service that names the server environment and encrypts the app's secure storage.
 */
public interface EnvNameResolver {
    String resolveEnvName(int env);

    byte[] crypt(String password, byte[] data);
}
