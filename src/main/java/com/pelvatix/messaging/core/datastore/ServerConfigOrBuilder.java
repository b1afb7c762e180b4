/*
 * Read-only accessors shared by the ServerConfig message and its Builder, so callers can read
 * fields from either one.
 */
package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ServerConfigOrBuilder extends MessageLiteOrBuilder {
    String getApiBaseUrl();

    /**
     * ServerConfig's Bytes getters encode the stored String as a new UTF-8 ByteString on every
     * call.
     */
    ByteString getApiBaseUrlBytes();

    String getConfigBaseUrl();

    ByteString getConfigBaseUrlBytes();

    boolean getIsServerConfigurationLoaded();

    String getMqttBaseUrl();

    ByteString getMqttBaseUrlBytes();

    String getSyncBaseUrl();

    ByteString getSyncBaseUrlBytes();
}
