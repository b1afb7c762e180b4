package com.pelvatix.messaging.core.datastore;

/**
 * Read view shared by Credentials and its Builder, so code can accept either. String getters
 * return "" rather than null when unset, since the constructor starts them empty and setters
 * reject null; int64 getters return 0 when unset. Each Bytes getter re-encodes the string as UTF-8
 * on every call.
 */
public interface CredentialsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string subscriberId = 1;</code>
   */
  java.lang.String getSubscriberId();
  /**
   * <code>string subscriberId = 1;</code>
   */
  com.google.protobuf.ByteString
      getSubscriberIdBytes();

  /**
   * <code>string deviceId = 2;</code>
   */
  java.lang.String getDeviceId();
  /**
   * <code>string deviceId = 2;</code>
   */
  com.google.protobuf.ByteString
      getDeviceIdBytes();

  /**
   * <code>string enterpriseId = 3;</code>
   */
  java.lang.String getEnterpriseId();
  /**
   * <code>string enterpriseId = 3;</code>
   */
  com.google.protobuf.ByteString
      getEnterpriseIdBytes();

  /**
   * <code>string email = 4;</code>
   */
  java.lang.String getEmail();
  /**
   * <code>string email = 4;</code>
   */
  com.google.protobuf.ByteString
      getEmailBytes();

  /**
   *<code>int64 bjUserId = 5;</code>
   * @return The bjUserId.
   */
  long getBjUserId();

  /**
   * <code>string token = 6;</code>
   */
  java.lang.String getToken();
  /**
   * <code>string token = 6;</code>
   */
  com.google.protobuf.ByteString
      getTokenBytes();

  /**
   * <code>int64 tokenExpiredTime = 7;</code>
   * @return The tokenExpiredTime.
   */
  long getTokenExpiredTime();

  /**
   * <code>int64 tokenRenewAfterTime = 8;</code>
   * @return The tokenRenewAfterTime.
   */
  long getTokenRenewAfterTime();

  /**
   * <code>string prefix = 9;</code>
   */
  java.lang.String getPrefix();
  /**
   * <code>string prefix = 9;</code>
   */
  com.google.protobuf.ByteString
      getPrefixBytes();

  /**
   *<code>int64 syncAnchor = 10;</code>
   * @return The syncAnchor.
   */
  long getSyncAnchor();
}
