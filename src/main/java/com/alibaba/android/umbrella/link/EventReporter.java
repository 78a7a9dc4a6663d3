/*
 * Declares the reporting calls for several kinds of monitoring records: events, counters, values,
 * text, dimension sets, messages, statistics and failures. createLink yields a LinkName that most
 * commit methods take as an optional link argument. Extra data is passed as nullable maps: tags
 * keyed by UMTagKey, dimensions keyed by UMDimKey, and free-form params keyed by String, which is
 * the shape PayloadBuilder.toMap returns.
 */
package com.alibaba.android.umbrella.link;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.umbrella.link.export.UMDimKey;
import com.alibaba.android.umbrella.link.export.UMTagKey;

import java.util.Map;

public interface EventReporter {
  /**
   * LinkName's constructor is package-private, so code in this package can build the handle that
   * commit calls accept.
   */
  LinkName createLink(String key);

  /**
   * errorCode and errorType are plain ints, so unlike the String arguments they cannot be left
   * null.
   */
  void commitEvent(@NonNull String module,
                   @NonNull String monitorPoint,
                   @Nullable LinkName link,
                   int errorCode,
                   int errorType,
                   @NonNull String traceId,
                   @NonNull String userId,
                   @Nullable Map<UMTagKey, String> tags,
                   @Nullable Map<String, ?> params);

  /**
   * Like commitEvent, but a counterId replaces the error codes and a nullable message is added.
   */
  void commitCounter(@NonNull String module,
                     @NonNull String monitorPoint,
                     @Nullable LinkName link,
                     int counterId,
                     @NonNull String traceId,
                     @NonNull String userId,
                     @Nullable String message,
                     @Nullable Map<UMTagKey, String> tags,
                     @Nullable Map<String, ?> params);

  /**
   * value is typed as Object, and unlike commitEvent this call takes no userId.
   */
  void commitValue(@NonNull String module,
                   @NonNull String monitorPoint,
                   @Nullable LinkName link,
                   @NonNull Object value,
                   @NonNull String traceId,
                   @Nullable Map<UMTagKey, String> tags,
                   @Nullable Map<String, ?> params);

  /**
   * index takes the place of monitorPoint, and this is the only commit method with no traceId.
   */
  void commitText(@NonNull String module,
                  @NonNull String index,
                  @Nullable LinkName link,
                  @NonNull String arg1,
                  @NonNull String arg2,
                  @NonNull String arg3,
                  @Nullable Map<UMTagKey, String> tags,
                  @Nullable Map<String, ?> params);

  /**
   * traceId comes before link here but after the numeric arguments in commitEvent; because the
   * neighbouring Strings share a type, swapping them still compiles.
   */
  void commitDimensions(@NonNull String module,
                        @NonNull String monitorPoint,
                        @NonNull String traceId,
                        @Nullable LinkName link,
                        @NonNull String userId,
                        @NonNull String message,
                        @Nullable Map<UMDimKey, Object> dimensions,
                        @Nullable Map<String, ?> params);

  /**
   * This call takes no traceId, userId or message, only poid and sub next to the module.
   */
  void commitSimpleDimensions(@NonNull String module,
                              @NonNull String poid,
                              @NonNull String sub,
                              @Nullable LinkName linkName,
                              @Nullable Map<UMDimKey, Object> dimensionKeyValues,
                              @Nullable Map<String, ?> keyValues);

  /**
   * This is the only method with no link, tags, dimensions or params argument.
   */
  void reportMessage(@NonNull String namespace,
                     @NonNull String id,
                     @NonNull String subId,
                     @Nullable String message);

  /**
   * None of the String arguments here carries a nullability annotation.
   */
  void reportStatistic(String module,
                       String monitorPoint,
                       String content,
                       String traceId,
                       String userId,
                       @Nullable Map<UMDimKey, Object> dimensions,
                       @Nullable Map<String, ?> params);

  /**
   * This call takes the same arguments as reportStatistic, followed by successMessage and
   * failedMessage.
   */
  void reportStatisticExtended(String module,
                               String monitorPoint,
                               String content,
                               String traceId,
                               String userId,
                               @Nullable Map<UMDimKey, Object> dimensions,
                               @Nullable Map<String, ?> params,
                               String successMessage,
                               String failedMessage);


  /**
   * buOneError and buTwoError are required here; commitFailureSimple is the same call without
   * them.
   */
  void commitFailure(@NonNull String module,
                     @NonNull String bizCode,
                     @NonNull String bizScenario,
                     @Nullable LinkName link,
                     @NonNull String buOneError,
                     @NonNull String buTwoError,
                     @Nullable Map<UMDimKey, Object> dimensions,
                     @Nullable Map<String, ?> params);

  void commitFailureSimple(@NonNull String module,
                           @NonNull String bizCode,
                           @NonNull String bizScenario,
                           @Nullable LinkName link,
                           @Nullable Map<UMDimKey, Object> dimensions,
                           @Nullable Map<String, ?> params);
}
