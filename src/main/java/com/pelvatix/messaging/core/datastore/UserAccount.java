package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code UserAccount}
 */
public  final class UserAccount extends
        GeneratedMessageLite<
                UserAccount, UserAccount.Builder> implements
        UserAccountOrBuilder {
  private UserAccount() {
    name_ = "";
    email_ = "";
    mdn_ = "";
    localPhotoUri_ = "";
    serverPhotoUrl_ = "";
  }
  public static final int NAME_FIELD_NUMBER = 1;
  private java.lang.String name_;
  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  @java.lang.Override
  public java.lang.String getName() {
    return name_;
  }
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>string name = 1;</code>
   * @param value The name to set.
   */
  private void setName(
      java.lang.String value) {
    value.getClass();
  name_ = value;
  }
  /**
   * <code>string name = 1;</code>
   */
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 1;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int EMAIL_FIELD_NUMBER = 2;
  private java.lang.String email_;
  /**
   * <code>string email = 2;</code>
   * @return The email.
   */
  @java.lang.Override
  public java.lang.String getEmail() {
    return email_;
  }
  /**
   * <code>string email = 2;</code>
   * @return The bytes for email.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEmailBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(email_);
  }
  /**
   * <code>string email = 2;</code>
   * @param value The email to set.
   */
  private void setEmail(
      java.lang.String value) {
    value.getClass();
  email_ = value;
  }
  /**
   * <code>string email = 2;</code>
   */
  private void clearEmail() {
    
    email_ = getDefaultInstance().getEmail();
  }
  /**
   * <code>string email = 2;</code>
   * @param value The bytes for email to set.
   */
  private void setEmailBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    email_ = value.toStringUtf8();
    
  }

  public static final int MDN_FIELD_NUMBER = 3;
  private java.lang.String mdn_;
  /**
   * <code>string mdn = 3;</code>
   * @return The mdn.
   */
  @java.lang.Override
  public java.lang.String getMdn() {
    return mdn_;
  }
  /**
   * <code>string mdn = 3;</code>
   * @return The bytes for mdn.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMdnBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(mdn_);
  }
  /**
   * <code>string mdn = 3;</code>
   * @param value The mdn to set.
   */
  private void setMdn(
      java.lang.String value) {
    value.getClass();
  mdn_ = value;
  }
  /**
   * <code>string mdn = 3;</code>
   */
  private void clearMdn() {
    
    mdn_ = getDefaultInstance().getMdn();
  }
  /**
   * <code>string mdn = 3;</code>
   * @param value The bytes for mdn to set.
   */
  private void setMdnBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    mdn_ = value.toStringUtf8();
    
  }

  public static final int CREATEDTIME_FIELD_NUMBER = 4;
  private long createdTime_;
  /**
   * <code>int64 createdTime = 4;</code>
   * @return The createdTime.
   */
  @java.lang.Override
  public long getCreatedTime() {
    return createdTime_;
  }
  /**
   * <code>int64 createdTime = 4;</code>
   * @param value The createdTime to set.
   */
  private void setCreatedTime(long value) {
    
    createdTime_ = value;
  }
  /**
   * <code>int64 createdTime = 4;</code>
   */
  private void clearCreatedTime() {
    
    createdTime_ = 0L;
  }

  public static final int UPDATEDTIME_FIELD_NUMBER = 5;
  private long updatedTime_;
  /**
   * <code>int64 updatedTime = 5;</code>
   * @return The updatedTime.
   */
  @java.lang.Override
  public long getUpdatedTime() {
    return updatedTime_;
  }
  /**
   * <code>int64 updatedTime = 5;</code>
   * @param value The updatedTime to set.
   */
  private void setUpdatedTime(long value) {
    
    updatedTime_ = value;
  }
  /**
   * <code>int64 updatedTime = 5;</code>
   */
  private void clearUpdatedTime() {
    
    updatedTime_ = 0L;
  }

  public static final int LOCALPHOTOURI_FIELD_NUMBER = 6;
  private java.lang.String localPhotoUri_;
  /**
   * <code>string localPhotoUri = 6;</code>
   * @return The localPhotoUri.
   */
  @java.lang.Override
  public java.lang.String getLocalPhotoUri() {
    return localPhotoUri_;
  }
  /**
   * <code>string localPhotoUri = 6;</code>
   * @return The bytes for localPhotoUri.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getLocalPhotoUriBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(localPhotoUri_);
  }
  /**
   * <code>string localPhotoUri = 6;</code>
   * @param value The localPhotoUri to set.
   */
  private void setLocalPhotoUri(
      java.lang.String value) {
    value.getClass();
  localPhotoUri_ = value;
  }
  /**
   * <code>string localPhotoUri = 6;</code>
   */
  private void clearLocalPhotoUri() {
    
    localPhotoUri_ = getDefaultInstance().getLocalPhotoUri();
  }
  /**
   * <code>string localPhotoUri = 6;</code>
   * @param value The bytes for localPhotoUri to set.
   */
  private void setLocalPhotoUriBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    localPhotoUri_ = value.toStringUtf8();
    
  }

  public static final int SERVERPHOTOURL_FIELD_NUMBER = 7;
  private java.lang.String serverPhotoUrl_;
  /**
   * <code>string serverPhotoUrl = 7;</code>
   * @return The serverPhotoUrl.
   */
  @java.lang.Override
  public java.lang.String getServerPhotoUrl() {
    return serverPhotoUrl_;
  }
  /**
   * <code>string serverPhotoUrl = 7;</code>
   * @return The bytes for serverPhotoUrl.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getServerPhotoUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(serverPhotoUrl_);
  }
  /**
   * <code>string serverPhotoUrl = 7;</code>
   * @param value The serverPhotoUrl to set.
   */
  private void setServerPhotoUrl(
      java.lang.String value) {
    value.getClass();
  serverPhotoUrl_ = value;
  }
  /**
   * <code>string serverPhotoUrl = 7;</code>
   */
  private void clearServerPhotoUrl() {
    
    serverPhotoUrl_ = getDefaultInstance().getServerPhotoUrl();
  }
  /**
   * <code>string serverPhotoUrl = 7;</code>
   * @param value The bytes for serverPhotoUrl to set.
   */
  private void setServerPhotoUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    serverPhotoUrl_ = value.toStringUtf8();
    
  }

  public static UserAccount parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserAccount parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserAccount parseFrom(com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserAccount parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserAccount parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserAccount parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserAccount parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static UserAccount parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserAccount parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UserAccount parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserAccount parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static UserAccount parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(UserAccount prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code UserAccount}
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  UserAccount, Builder> implements
          UserAccountOrBuilder {
    // Construct using UserAccount.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string name = 1;</code>
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return instance.getName();
    }
    /**
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <code>string name = 1;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        java.lang.String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <code>string email = 2;</code>
     * @return The email.
     */
    @java.lang.Override
    public java.lang.String getEmail() {
      return instance.getEmail();
    }
    /**
     * <code>string email = 2;</code>
     * @return The bytes for email.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEmailBytes() {
      return instance.getEmailBytes();
    }
    /**
     * <code>string email = 2;</code>
     * @param value The email to set.
     * @return This builder for chaining.
     */
    public Builder setEmail(
        java.lang.String value) {
      copyOnWrite();
      instance.setEmail(value);
      return this;
    }
    /**
     * <code>string email = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearEmail() {
      copyOnWrite();
      instance.clearEmail();
      return this;
    }
    /**
     * <code>string email = 2;</code>
     * @param value The bytes for email to set.
     * @return This builder for chaining.
     */
    public Builder setEmailBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEmailBytes(value);
      return this;
    }

    /**
     * <code>string mdn = 3;</code>
     * @return The mdn.
     */
    @java.lang.Override
    public java.lang.String getMdn() {
      return instance.getMdn();
    }
    /**
     * <code>string mdn = 3;</code>
     * @return The bytes for mdn.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMdnBytes() {
      return instance.getMdnBytes();
    }
    /**
     * <code>string mdn = 3;</code>
     * @param value The mdn to set.
     * @return This builder for chaining.
     */
    public Builder setMdn(
        java.lang.String value) {
      copyOnWrite();
      instance.setMdn(value);
      return this;
    }
    /**
     * <code>string mdn = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearMdn() {
      copyOnWrite();
      instance.clearMdn();
      return this;
    }
    /**
     * <code>string mdn = 3;</code>
     * @param value The bytes for mdn to set.
     * @return This builder for chaining.
     */
    public Builder setMdnBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMdnBytes(value);
      return this;
    }

    /**
     * <code>int64 createdTime = 4;</code>
     * @return The createdTime.
     */
    @java.lang.Override
    public long getCreatedTime() {
      return instance.getCreatedTime();
    }
    /**
     * <code>int64 createdTime = 4;</code>
     * @param value The createdTime to set.
     * @return This builder for chaining.
     */
    public Builder setCreatedTime(long value) {
      copyOnWrite();
      instance.setCreatedTime(value);
      return this;
    }
    /**
     * <code>int64 createdTime = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCreatedTime() {
      copyOnWrite();
      instance.clearCreatedTime();
      return this;
    }

    /**
     * <code>int64 updatedTime = 5;</code>
     * @return The updatedTime.
     */
    @java.lang.Override
    public long getUpdatedTime() {
      return instance.getUpdatedTime();
    }
    /**
     * <code>int64 updatedTime = 5;</code>
     * @param value The updatedTime to set.
     * @return This builder for chaining.
     */
    public Builder setUpdatedTime(long value) {
      copyOnWrite();
      instance.setUpdatedTime(value);
      return this;
    }
    /**
     * <code>int64 updatedTime = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearUpdatedTime() {
      copyOnWrite();
      instance.clearUpdatedTime();
      return this;
    }

    /**
     * <code>string localPhotoUri = 6;</code>
     * @return The localPhotoUri.
     */
    @java.lang.Override
    public java.lang.String getLocalPhotoUri() {
      return instance.getLocalPhotoUri();
    }
    /**
     * <code>string localPhotoUri = 6;</code>
     * @return The bytes for localPhotoUri.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLocalPhotoUriBytes() {
      return instance.getLocalPhotoUriBytes();
    }
    /**
     * <code>string localPhotoUri = 6;</code>
     * @param value The localPhotoUri to set.
     * @return This builder for chaining.
     */
    public Builder setLocalPhotoUri(
        java.lang.String value) {
      copyOnWrite();
      instance.setLocalPhotoUri(value);
      return this;
    }
    /**
     * <code>string localPhotoUri = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearLocalPhotoUri() {
      copyOnWrite();
      instance.clearLocalPhotoUri();
      return this;
    }
    /**
     * <code>string localPhotoUri = 6;</code>
     * @param value The bytes for localPhotoUri to set.
     * @return This builder for chaining.
     */
    public Builder setLocalPhotoUriBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setLocalPhotoUriBytes(value);
      return this;
    }

    /**
     * <code>string serverPhotoUrl = 7;</code>
     * @return The serverPhotoUrl.
     */
    @java.lang.Override
    public java.lang.String getServerPhotoUrl() {
      return instance.getServerPhotoUrl();
    }
    /**
     * <code>string serverPhotoUrl = 7;</code>
     * @return The bytes for serverPhotoUrl.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getServerPhotoUrlBytes() {
      return instance.getServerPhotoUrlBytes();
    }
    /**
     * <code>string serverPhotoUrl = 7;</code>
     * @param value The serverPhotoUrl to set.
     * @return This builder for chaining.
     */
    public Builder setServerPhotoUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setServerPhotoUrl(value);
      return this;
    }
    /**
     * <code>string serverPhotoUrl = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearServerPhotoUrl() {
      copyOnWrite();
      instance.clearServerPhotoUrl();
      return this;
    }
    /**
     * <code>string serverPhotoUrl = 7;</code>
     * @param value The bytes for serverPhotoUrl to set.
     * @return This builder for chaining.
     */
    public Builder setServerPhotoUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setServerPhotoUrlBytes(value);
      return this;
    }
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UserAccount();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "name_",
                "email_",
                "mdn_",
                "createdTime_",
                "updatedTime_",
                "localPhotoUri_",
                "serverPhotoUrl_",
        };
        String info =
                "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
                        "\u0003\u0208\u0004\u0002\u0005\u0002\u0006\u0208\u0007\u0208";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserAccount> parser = PARSER;
        if (parser == null) {
          synchronized (UserAccount.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<UserAccount>(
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


  private static final UserAccount DEFAULT_INSTANCE;
  static {
    UserAccount defaultInstance = new UserAccount();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      UserAccount.class, defaultInstance);
  }

  public static UserAccount getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserAccount> PARSER;

  public static com.google.protobuf.Parser<UserAccount> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
