package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Storage types that can be chosen for a store.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StorageType {
  /**
   * TFS storage type.
   */
  String TFS = "tfs";

  /**
   * OSS storage type.
   */
  String OSS = "oss";
}
