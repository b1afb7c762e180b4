package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * UserAccount and its Builder both implement this, so code that only reads fields can accept
 * either. Unset string fields read as empty, never null, because setters reject null. Each Bytes
 * getter encodes a fresh UTF-8 copy per call. Unset int64 fields read 0.
 */
public interface UserAccountOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  java.lang.String getName();
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <code>string email = 2;</code>
   * @return The email.
   */
  java.lang.String getEmail();
  /**
   * <code>string email = 2;</code>
   * @return The bytes for email.
   */
  com.google.protobuf.ByteString
      getEmailBytes();

  /**
   * <code>string mdn = 3;</code>
   * @return The mdn.
   */
  java.lang.String getMdn();
  /**
   * <code>string mdn = 3;</code>
   * @return The bytes for mdn.
   */
  com.google.protobuf.ByteString
      getMdnBytes();

  /**
   * <code>int64 createdTime = 4;</code>
   * @return The createdTime.
   */
  long getCreatedTime();

  /**
   * <code>int64 updatedTime = 5;</code>
   * @return The updatedTime.
   */
  long getUpdatedTime();

  /**
   * <code>string localPhotoUri = 6;</code>
   * @return The localPhotoUri.
   */
  java.lang.String getLocalPhotoUri();
  /**
   * <code>string localPhotoUri = 6;</code>
   * @return The bytes for localPhotoUri.
   */
  com.google.protobuf.ByteString
      getLocalPhotoUriBytes();

  /**
   * <code>string serverPhotoUrl = 7;</code>
   * @return The serverPhotoUrl.
   */
  java.lang.String getServerPhotoUrl();
  /**
   * <code>string serverPhotoUrl = 7;</code>
   * @return The bytes for serverPhotoUrl.
   */
  com.google.protobuf.ByteString
      getServerPhotoUrlBytes();
}
