package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ServerConfig extends GeneratedMessageLite<ServerConfig, ServerConfig.Builder> implements ServerConfigOrBuilder {
    public static final int APIBASEURL_FIELD_NUMBER = 3;
    public static final int CONFIGBASEURL_FIELD_NUMBER = 2;
    private static final ServerConfig DEFAULT_INSTANCE;
    public static final int ISSERVERCONFIGURATIONLOADED_FIELD_NUMBER = 1;
    public static final int MQTTBASEURL_FIELD_NUMBER = 5;
    private static volatile Parser<ServerConfig> PARSER = null;
    public static final int SYNCBASEURL_FIELD_NUMBER = 4;
    private String apiBaseUrl_;
    private String configBaseUrl_;
    private boolean isServerConfigurationLoaded_;
    private String mqttBaseUrl_;
    private String syncBaseUrl_;

    private ServerConfig() {
        this.configBaseUrl_ = "";
        this.apiBaseUrl_ = "";
        this.syncBaseUrl_ = "";
        this.mqttBaseUrl_ = "";
    }

    public static void clearApiBaseUrlOf(ServerConfig serverConfig) {
        serverConfig.clearApiBaseUrl();
    }

    public static void clearConfigBaseUrlOf(ServerConfig serverConfig) {
        serverConfig.clearConfigBaseUrl();
    }

    public static void clearIsServerConfigurationLoadedOf(ServerConfig serverConfig) {
        serverConfig.clearIsServerConfigurationLoaded();
    }

    public static void clearMqttBaseUrlOf(ServerConfig serverConfig) {
        serverConfig.clearMqttBaseUrl();
    }

    public static void clearSyncBaseUrlOf(ServerConfig serverConfig) {
        serverConfig.clearSyncBaseUrl();
    }

    public static void setApiBaseUrlOf(ServerConfig serverConfig, String value) {
        serverConfig.setApiBaseUrl(value);
    }

    public static void setApiBaseUrlBytesOf(ServerConfig serverConfig, ByteString byteString) {
        serverConfig.setApiBaseUrlBytes(byteString);
    }

    public static void setConfigBaseUrlOf(ServerConfig serverConfig, String value) {
        serverConfig.setConfigBaseUrl(value);
    }

    public static void setConfigBaseUrlBytesOf(ServerConfig serverConfig, ByteString byteString) {
        serverConfig.setConfigBaseUrlBytes(byteString);
    }

    public static void setIsServerConfigurationLoadedOf(ServerConfig serverConfig, boolean value) {
        serverConfig.setIsServerConfigurationLoaded(value);
    }

    public static void setMqttBaseUrlOf(ServerConfig serverConfig, String value) {
        serverConfig.setMqttBaseUrl(value);
    }

    public static void setMqttBaseUrlBytesOf(ServerConfig serverConfig, ByteString byteString) {
        serverConfig.setMqttBaseUrlBytes(byteString);
    }

    public static void setSyncBaseUrlOf(ServerConfig serverConfig, String value) {
        serverConfig.setSyncBaseUrl(value);
    }

    public static void setSyncBaseUrlBytesOf(ServerConfig serverConfig, ByteString byteString) {
        serverConfig.setSyncBaseUrlBytes(byteString);
    }

    public boolean getIsServerConfigurationLoaded() {
        return this.isServerConfigurationLoaded_;
    }

    private void setIsServerConfigurationLoaded(boolean value) {
        this.isServerConfigurationLoaded_ = value;
    }

    private void clearIsServerConfigurationLoaded() {
        this.isServerConfigurationLoaded_ = false;
    }

    public String getConfigBaseUrl() {
        return this.configBaseUrl_;
    }

    public ByteString getConfigBaseUrlBytes() {
        return ByteString.copyFromUtf8(this.configBaseUrl_);
    }

    private void setConfigBaseUrl(String value) {
        // Null check
        value.getClass();
        this.configBaseUrl_ = value;
    }

    private void clearConfigBaseUrl() {
        this.configBaseUrl_ = getDefaultInstance().getConfigBaseUrl();
    }

    private void setConfigBaseUrlBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.configBaseUrl_ = byteString.toStringUtf8();
    }

    public String getApiBaseUrl() {
        return this.apiBaseUrl_;
    }

    public ByteString getApiBaseUrlBytes() {
        return ByteString.copyFromUtf8(this.apiBaseUrl_);
    }

    private void setApiBaseUrl(String value) {
        // Null check
        value.getClass();
        this.apiBaseUrl_ = value;
    }

    private void clearApiBaseUrl() {
        this.apiBaseUrl_ = getDefaultInstance().getApiBaseUrl();
    }

    private void setApiBaseUrlBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.apiBaseUrl_ = byteString.toStringUtf8();
    }

    public String getSyncBaseUrl() {
        return this.syncBaseUrl_;
    }

    public ByteString getSyncBaseUrlBytes() {
        return ByteString.copyFromUtf8(this.syncBaseUrl_);
    }

    private void setSyncBaseUrl(String value) {
        // Null check
        value.getClass();
        this.syncBaseUrl_ = value;
    }

    private void clearSyncBaseUrl() {
        this.syncBaseUrl_ = getDefaultInstance().getSyncBaseUrl();
    }

    private void setSyncBaseUrlBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.syncBaseUrl_ = byteString.toStringUtf8();
    }

    public String getMqttBaseUrl() {
        return this.mqttBaseUrl_;
    }

    public ByteString getMqttBaseUrlBytes() {
        return ByteString.copyFromUtf8(this.mqttBaseUrl_);
    }

    private void setMqttBaseUrl(String value) {
        // Null check
        value.getClass();
        this.mqttBaseUrl_ = value;
    }

    private void clearMqttBaseUrl() {
        this.mqttBaseUrl_ = getDefaultInstance().getMqttBaseUrl();
    }

    private void setMqttBaseUrlBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.mqttBaseUrl_ = byteString.toStringUtf8();
    }

    public static ServerConfig parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static ServerConfig parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static ServerConfig parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ServerConfig parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ServerConfig parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static ServerConfig parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static ServerConfig parseFrom(InputStream inputStream) throws IOException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ServerConfig parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ServerConfig parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ServerConfig) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ServerConfig parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ServerConfig) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ServerConfig parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ServerConfig parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ServerConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ServerConfig serverConfig) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(serverConfig);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ServerConfig, Builder> implements ServerConfigOrBuilder {
        public Builder(int i) {
            this();
        }

        public boolean getIsServerConfigurationLoaded() {
            return ((ServerConfig) this.instance).getIsServerConfigurationLoaded();
        }

        public Builder setIsServerConfigurationLoaded(boolean value) {
            copyOnWrite();
            ServerConfig.setIsServerConfigurationLoadedOf((ServerConfig) this.instance, value);
            return this;
        }

        public Builder clearIsServerConfigurationLoaded() {
            copyOnWrite();
            ServerConfig.clearIsServerConfigurationLoadedOf((ServerConfig) this.instance);
            return this;
        }

        public String getConfigBaseUrl() {
            return ((ServerConfig) this.instance).getConfigBaseUrl();
        }

        public ByteString getConfigBaseUrlBytes() {
            return ((ServerConfig) this.instance).getConfigBaseUrlBytes();
        }

        public Builder setConfigBaseUrl(String value) {
            copyOnWrite();
            ServerConfig.setConfigBaseUrlOf((ServerConfig) this.instance, value);
            return this;
        }

        public Builder clearConfigBaseUrl() {
            copyOnWrite();
            ServerConfig.clearConfigBaseUrlOf((ServerConfig) this.instance);
            return this;
        }

        public Builder setConfigBaseUrlBytes(ByteString byteString) {
            copyOnWrite();
            ServerConfig.setConfigBaseUrlBytesOf((ServerConfig) this.instance, byteString);
            return this;
        }

        public String getApiBaseUrl() {
            return ((ServerConfig) this.instance).getApiBaseUrl();
        }

        public ByteString getApiBaseUrlBytes() {
            return ((ServerConfig) this.instance).getApiBaseUrlBytes();
        }

        public Builder setApiBaseUrl(String value) {
            copyOnWrite();
            ServerConfig.setApiBaseUrlOf((ServerConfig) this.instance, value);
            return this;
        }

        public Builder clearApiBaseUrl() {
            copyOnWrite();
            ServerConfig.clearApiBaseUrlOf((ServerConfig) this.instance);
            return this;
        }

        public Builder setApiBaseUrlBytes(ByteString byteString) {
            copyOnWrite();
            ServerConfig.setApiBaseUrlBytesOf((ServerConfig) this.instance, byteString);
            return this;
        }

        public String getSyncBaseUrl() {
            return ((ServerConfig) this.instance).getSyncBaseUrl();
        }

        public ByteString getSyncBaseUrlBytes() {
            return ((ServerConfig) this.instance).getSyncBaseUrlBytes();
        }

        public Builder setSyncBaseUrl(String value) {
            copyOnWrite();
            ServerConfig.setSyncBaseUrlOf((ServerConfig) this.instance, value);
            return this;
        }

        public Builder clearSyncBaseUrl() {
            copyOnWrite();
            ServerConfig.clearSyncBaseUrlOf((ServerConfig) this.instance);
            return this;
        }

        public Builder setSyncBaseUrlBytes(ByteString byteString) {
            copyOnWrite();
            ServerConfig.setSyncBaseUrlBytesOf((ServerConfig) this.instance, byteString);
            return this;
        }

        public String getMqttBaseUrl() {
            return ((ServerConfig) this.instance).getMqttBaseUrl();
        }

        public ByteString getMqttBaseUrlBytes() {
            return ((ServerConfig) this.instance).getMqttBaseUrlBytes();
        }

        public Builder setMqttBaseUrl(String value) {
            copyOnWrite();
            ServerConfig.setMqttBaseUrlOf((ServerConfig) this.instance, value);
            return this;
        }

        public Builder clearMqttBaseUrl() {
            copyOnWrite();
            ServerConfig.clearMqttBaseUrlOf((ServerConfig) this.instance);
            return this;
        }

        public Builder setMqttBaseUrlBytes(ByteString byteString) {
            copyOnWrite();
            ServerConfig.setMqttBaseUrlBytesOf((ServerConfig) this.instance, byteString);
            return this;
        }

        private Builder() {
            super(ServerConfig.getSharedDefaultInstance());
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ServerConfig();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"isServerConfigurationLoaded_", "configBaseUrl_", "apiBaseUrl_", "syncBaseUrl_",
                        "mqttBaseUrl_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0007\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208",
                        objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ServerConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (ServerConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ServerConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ServerConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        ServerConfig serverConfig = new ServerConfig();
        DEFAULT_INSTANCE = serverConfig;
        GeneratedMessageLite.registerDefaultInstance(ServerConfig.class, serverConfig);
    }

    public static ServerConfig getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
