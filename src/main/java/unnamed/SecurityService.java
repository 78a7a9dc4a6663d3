package unnamed;

/**
 * The security service: the app's fixed secrets, encryption with a named key, file signature
 * checks and a protected key-value store.
 */
public interface SecurityService {
    String getAppKeyByIndex(int authCode);

    String getExtraData(String key);

    byte[] encryptBinary(String data, byte[] content);

    byte[] decryptBinary(String data, byte[] content);

    String encrypt(String key, String message);

    String decrypt(String key, String message);

    boolean validateFileSignature(String filePath, String packageName, String algorithm);

    /**
     * putDynamicData and getDynamicData form the protected store, read back by the same key.
     */
    void putDynamicData(String key, String value);

    String getDynamicData(String key);
}
