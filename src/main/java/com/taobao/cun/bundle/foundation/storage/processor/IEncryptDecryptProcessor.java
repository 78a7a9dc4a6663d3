package com.taobao.cun.bundle.foundation.storage.processor;

/**
 * Named by the storage bundle's "encry_decry_processor" param; gives the 16-byte key and IV that
 * encrypted file storage uses.
 */
public interface IEncryptDecryptProcessor {
    /**
     * Must return 16 bytes, as must getIvParaKey.
     */
    byte[] getSecretKey();

    byte[] getIvParaKey();
}
