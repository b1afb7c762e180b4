package com.pelvatix.messaging.core.datastore;

public final class Credentials extends
    com.google.protobuf.GeneratedMessageLite<
        Credentials, Credentials.Builder> implements
    CredentialsOrBuilder {
  private Credentials() {
    subscriberId_ = "";
    deviceId_ = "";
    enterpriseId_ = "";
    email_ = "";
    token_ = "";
    prefix_ = "";
  }
  public static final int SUBSCRIBERID_FIELD_NUMBER = 1;
  private java.lang.String subscriberId_;
  /**
   * <code>string subscriberId = 1;</code>
   */
  public java.lang.String getSubscriberId() {
    return subscriberId_;
  }
  /**
   * <code>string subscriberId = 1;</code>
   */
  public com.google.protobuf.ByteString
      getSubscriberIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(subscriberId_);
  }
  /**
   * <code>string subscriberId = 1;</code>
   */
  private void setSubscriberId(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    subscriberId_ = value;
  }
  /**
   * <code>string subscriberId = 1;</code>
   */
  private void clearSubscriberId() {
    subscriberId_ = getDefaultInstance().getSubscriberId();
  }
  /**
   * <code>string subscriberId = 1;</code>
   */
  private void setSubscriberIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
        throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    subscriberId_ = value.toStringUtf8();

  }

  public static final int DEVICEID_FIELD_NUMBER = 2;
  private java.lang.String deviceId_;
  /**
   * <code>string deviceId = 2;</code>
   */
  public java.lang.String getDeviceId() {
    return deviceId_;
  }
  /**
   * <code>string deviceId = 2;</code>
   */
  public com.google.protobuf.ByteString
      getDeviceIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(deviceId_);
  }
  /**
   * <code>string deviceId = 2;</code>
   */
  private void setDeviceId(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    deviceId_ = value;
  }
  /**
   * <code>string deviceId = 2;</code>
   */
  private void clearDeviceId() {
    deviceId_ = getDefaultInstance().getDeviceId();
  }
  /**
   * <code>string deviceId = 2;</code>
   */
  private void setDeviceIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
        throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    deviceId_ = value.toStringUtf8();

  }

  public static final int ENTERPRISEID_FIELD_NUMBER = 3;
  private java.lang.String enterpriseId_;
  /**
   * <code>string enterpriseId = 3;</code>
   */
  public java.lang.String getEnterpriseId() {
    return enterpriseId_;
  }
  /**
   * <code>string enterpriseId = 3;</code>
   */
  public com.google.protobuf.ByteString
      getEnterpriseIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(enterpriseId_);
  }
  /**
   * <code>string enterpriseId = 3;</code>
   */
  private void setEnterpriseId(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    enterpriseId_ = value;
  }
  /**
   * <code>string enterpriseId = 3;</code>
   */
  private void clearEnterpriseId() {
    enterpriseId_ = getDefaultInstance().getEnterpriseId();
  }
  /**
   * <code>string enterpriseId = 3;</code>
   */
  private void setEnterpriseIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
        throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    enterpriseId_ = value.toStringUtf8();

  }

  public static final int EMAIL_FIELD_NUMBER = 4;
  private java.lang.String email_;
  /**
   * <code>string email = 4;</code>
   */
  public java.lang.String getEmail() {
    return email_;
  }
  /**
   * <code>string email = 4;</code>
   */
  public com.google.protobuf.ByteString
      getEmailBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(email_);
  }
  /**
   * <code>string email = 4;</code>
   */
  private void setEmail(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    email_ = value;
  }
  /**
   * <code>string email = 4;</code>
   */
  private void clearEmail() {
    email_ = getDefaultInstance().getEmail();
  }
  /**
   * <code>string email = 4;</code>
   */
  private void setEmailBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
        throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    email_ = value.toStringUtf8();

  }

  public static final int BJUSERID_FIELD_NUMBER = 5;
  private long bjUserId_;
  /**
   *<code>int64 bjUserId = 5;</code>
   * @return The bjUserId.
   */
  @java.lang.Override
  public long getBjUserId() {
    return bjUserId_;
  }
  /**
   *<code>int64 bjUserId = 5;</code>
   * @param value The bjUserId to set.
   */
  private void setBjUserId(long value) {

    bjUserId_ = value;
  }
  /**
   *<code>int64 bjUserId = 5;</code>
   */
  private void clearBjUserId() {

    bjUserId_ = 0L;
  }

  public static final int TOKEN_FIELD_NUMBER = 6;
  private java.lang.String token_;
  /**
   * <code>string token = 6;</code>
   */
  public java.lang.String getToken() {
    return token_;
  }
  /**
   * <code>string token = 6;</code>
   */
  public com.google.protobuf.ByteString
      getTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(token_);
  }
  /**
   * <code>string token = 6;</code>
   */
  private void setToken(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    token_ = value;
  }
  /**
   * <code>string token = 6;</code>
   */
  private void clearToken() {
    token_ = getDefaultInstance().getToken();
  }
  /**
   * <code>string token = 6;</code>
   */
  private void setTokenBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
        throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    token_ = value.toStringUtf8();

  }

  public static final int TOKENEXPIREDTIME_FIELD_NUMBER = 7;
  private long tokenExpiredTime_;
  /**
   * <code>int64 tokenExpiredTime = 7;</code>
   * @return The tokenExpiredTime.
   */
  @java.lang.Override
  public long getTokenExpiredTime() {
    return tokenExpiredTime_;
  }
  /**
   * <code>int64 tokenExpiredTime = 7;</code>
   * @param value The tokenExpiredTime to set.
   */
  private void setTokenExpiredTime(long value) {

    tokenExpiredTime_ = value;
  }
  /**
   * <code>int64 tokenExpiredTime = 7;</code>
   */
  private void clearTokenExpiredTime() {

    tokenExpiredTime_ = 0L;
  }

  public static final int TOKENRENEWAFTERTIME_FIELD_NUMBER = 8;
  private long tokenRenewAfterTime_;
  /**
   * <code>int64 tokenRenewAfterTime = 8;</code>
   * @return The tokenRenewAfterTime.
   */
  @java.lang.Override
  public long getTokenRenewAfterTime() {
    return tokenRenewAfterTime_;
  }
  /**
   * <code>int64 tokenRenewAfterTime = 8;</code>
   * @param value The tokenRenewAfterTime to set.
   */
  private void setTokenRenewAfterTime(long value) {

    tokenRenewAfterTime_ = value;
  }
  /**
   * <code>int64 tokenRenewAfterTime = 8;</code>
   */
  private void clearTokenRenewAfterTime() {

    tokenRenewAfterTime_ = 0L;
  }

  public static final int PREFIX_FIELD_NUMBER = 9;
  private java.lang.String prefix_;
  /**
   * <code>string prefix = 9;</code>
   */
  public java.lang.String getPrefix() {
    return prefix_;
  }
  /**
   * <code>string prefix = 9;</code>
   */
  public com.google.protobuf.ByteString
      getPrefixBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(prefix_);
  }
  /**
   * <code>string prefix = 9;</code>
   */
  private void setPrefix(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    prefix_ = value;
  }
  /**
   * <code>string prefix = 9;</code>
   */
  private void clearPrefix() {
    prefix_ = getDefaultInstance().getPrefix();
  }
  /**
   * <code>string prefix = 9;</code>
   */
  private void setPrefixBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
        throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    prefix_ = value.toStringUtf8();

  }

  public static final int SYNCANCHOR_FIELD_NUMBER = 10;
  private long syncAnchor_;
  /**
   *<code>int64 syncAnchor = 10;</code>
   * @return The syncAnchor.
   */
  @java.lang.Override
  public long getSyncAnchor() {
    return syncAnchor_;
  }
  /**
   *<code>int64 syncAnchor = 10;</code>
   * @param value The syncAnchor to set.
   */
  private void setSyncAnchor(long value) {

    syncAnchor_ = value;
  }
  /**
   *<code>int64 syncAnchor = 10;</code>
   */
  private void clearSyncAnchor() {

    syncAnchor_ = 0L;
  }

  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.pelvatix.messaging.core.datastore.Credentials parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.pelvatix.messaging.core.datastore.Credentials prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.pelvatix.messaging.core.datastore.Credentials, Builder> implements
      com.pelvatix.messaging.core.datastore.CredentialsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder clearSubscriberId() {
      copyOnWrite();
      instance.clearSubscriberId();
      return this;
    }
    public Builder clearDeviceId() {
      copyOnWrite();
      instance.clearDeviceId();
      return this;
    }
    public Builder clearEnterpriseId() {
      copyOnWrite();
      instance.clearEnterpriseId();
      return this;
    }
    public Builder clearEmail() {
      copyOnWrite();
      instance.clearEmail();
      return this;
    }
    public Builder clearBjUserId() {
      copyOnWrite();
      instance.clearBjUserId();
      return this;
    }
    public Builder clearToken() {
      copyOnWrite();
      instance.clearToken();
      return this;
    }
    public Builder clearTokenExpiredTime() {
      copyOnWrite();
      instance.clearTokenExpiredTime();
      return this;
    }
    public Builder clearTokenRenewAfterTime() {
      copyOnWrite();
      instance.clearTokenRenewAfterTime();
      return this;
    }
    public Builder clearPrefix() {
      copyOnWrite();
      instance.clearPrefix();
      return this;
    }
    public Builder clearSyncAnchor() {
      copyOnWrite();
      instance.clearSyncAnchor();
      return this;
    }

    @java.lang.Override
    public java.lang.String getSubscriberId() {
      return instance.getSubscriberId();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSubscriberIdBytes() {
      return instance.getSubscriberIdBytes();
    }
    /**
     * <code>string subscriberId = 1;</code>
     */
    public Builder setSubscriberId(
        java.lang.String value) {
      copyOnWrite();
      instance.setSubscriberId(value);
      return this;
    }
    /**
     * <code>string subscriberId = 1;</code>
     */
    public Builder setSubscriberIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSubscriberIdBytes(value);
      return this;
    }

    @java.lang.Override
    public java.lang.String getDeviceId() {
      return instance.getDeviceId();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDeviceIdBytes() {
      return instance.getDeviceIdBytes();
    }
    /**
     * <code>string deviceId = 2;</code>
     */
    public Builder setDeviceId(
        java.lang.String value) {
      copyOnWrite();
      instance.setDeviceId(value);
      return this;
    }
    /**
     * <code>string deviceId = 2;</code>
     */
    public Builder setDeviceIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDeviceIdBytes(value);
      return this;
    }

    @java.lang.Override
    public java.lang.String getEnterpriseId() {
      return instance.getEnterpriseId();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEnterpriseIdBytes() {
      return instance.getEnterpriseIdBytes();
    }
    /**
     * <code>string enterpriseId = 3;</code>
     */
    public Builder setEnterpriseId(
        java.lang.String value) {
      copyOnWrite();
      instance.setEnterpriseId(value);
      return this;
    }
    /**
     * <code>string enterpriseId = 3;</code>
     */
    public Builder setEnterpriseIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEnterpriseIdBytes(value);
      return this;
    }

    @java.lang.Override
    public java.lang.String getEmail() {
      return instance.getEmail();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEmailBytes() {
      return instance.getEmailBytes();
    }
    /**
     * <code>string email = 4;</code>
     */
    public Builder setEmail(
        java.lang.String value) {
      copyOnWrite();
      instance.setEmail(value);
      return this;
    }
    /**
     * <code>string email = 4;</code>
     */
    public Builder setEmailBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEmailBytes(value);
      return this;
    }

    /**
     *<code>int64 bjUserId = 5;</code>
     * @return The bjUserId.
     */
    @java.lang.Override
    public long getBjUserId() {
      return instance.getBjUserId();
    }
    /**
     *<code>int64 bjUserId = 5;</code>
     * @param value The bjUserId to set.
     * @return This builder for chaining.
     */
    public Builder setBjUserId(long value) {
      copyOnWrite();
      instance.setBjUserId(value);
      return this;
    }

    /**
     * <code>string token = 6;</code>
     */
    @java.lang.Override
    public java.lang.String getToken() {
      return instance.getToken();
    }
    /**
     * <code>string token = 6;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTokenBytes() {
      return instance.getTokenBytes();
    }
    /**
     * <code>string token = 6;</code>
     */
    public Builder setToken(
        java.lang.String value) {
      copyOnWrite();
      instance.setToken(value);
      return this;
    }
    /**
     * <code>string token = 6;</code>
     */
    public Builder setTokenBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTokenBytes(value);
      return this;
    }

    /**
     * <code>int64 tokenExpiredTime = 7;</code>
     * @return The tokenExpiredTime.
     */
    @java.lang.Override
    public long getTokenExpiredTime() {
      return instance.getTokenExpiredTime();
    }
    /**
     * <code>int64 tokenExpiredTime = 7;</code>
     * @param value The tokenExpiredTime to set.
     * @return This builder for chaining.
     */
    public Builder setTokenExpiredTime(long value) {
      copyOnWrite();
      instance.setTokenExpiredTime(value);
      return this;
    }

    /**
     * <code>int64 tokenRenewAfterTime = 8;</code>
     * @return The tokenRenewAfterTime.
     */
    @java.lang.Override
    public long getTokenRenewAfterTime() {
      return instance.getTokenRenewAfterTime();
    }
    /**
     * <code>int64 tokenRenewAfterTime = 8;</code>
     * @param value The tokenRenewAfterTime to set.
     * @return This builder for chaining.
     */
    public Builder setTokenRenewAfterTime(long value) {
      copyOnWrite();
      instance.setTokenRenewAfterTime(value);
      return this;
    }

    /**
     * <code>string prefix = 9;</code>
     */
    @java.lang.Override
    public java.lang.String getPrefix() {
      return instance.getPrefix();
    }
    /**
     * <code>string prefix = 9;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPrefixBytes() {
      return instance.getPrefixBytes();
    }
    /**
     * <code>string prefix = 9;</code>
     */
    public Builder setPrefix(
        java.lang.String value) {
      copyOnWrite();
      instance.setPrefix(value);
      return this;
    }
    /**
     * <code>string prefix = 9;</code>
     */
    public Builder setPrefixBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPrefixBytes(value);
      return this;
    }

    /**
     *<code>int64 syncAnchor = 10;</code>
     * @return The syncAnchor.
     */
    @java.lang.Override
    public long getSyncAnchor() {
      return instance.getSyncAnchor();
    }
    /**
     *<code>int64 syncAnchor = 10;</code>
     * @param value The syncAnchor to set.
     * @return This builder for chaining.
     */
    public Builder setSyncAnchor(long value) {
      copyOnWrite();
      instance.setSyncAnchor(value);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.pelvatix.messaging.core.datastore.Credentials();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "subscriberId_",
            "deviceId_",
            "enterpriseId_",
            "email_",
            "bjUserId_",
            "token_",
            "tokenExpiredTime_",
            "tokenRenewAfterTime_",
            "prefix_",
            "syncAnchor_",
          };
          java.lang.String info =
              "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004" +
              "\u0208\u0005\u0002\u0006\u0208\u0007\u0002\b\u0002\t\u0208\n\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.pelvatix.messaging.core.datastore.Credentials> parser = PARSER;
        if (parser == null) {
          synchronized (com.pelvatix.messaging.core.datastore.Credentials.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.pelvatix.messaging.core.datastore.Credentials>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final com.pelvatix.messaging.core.datastore.Credentials DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Credentials();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Credentials.class, DEFAULT_INSTANCE);
  }

  public static com.pelvatix.messaging.core.datastore.Credentials getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Credentials> PARSER;

  public static com.google.protobuf.Parser<Credentials> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
