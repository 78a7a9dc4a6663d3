package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Storage buckets that can be chosen for a store.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StorageBucket {

  /**
   * Specify the biz , eg: cuntao
   */
  String CUNTAO_BUCKET = "cuntao";

  /**
   * Specify the private store type (ONLY PRIVATE_TFS).
   */
  String PRIVATE_TFS = "private_tfs";

  /**
   * Specify the OSS type (ONLY OSS) you want.eg: crius
   */
  String CRIUS_OSS = "crius_oss";
}
