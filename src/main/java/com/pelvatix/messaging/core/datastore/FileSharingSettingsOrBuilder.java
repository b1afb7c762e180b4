/*
 * Read-only accessors implemented by both the settings message and its Builder, whose getters read
 * the builder's current instance.
 */
package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface FileSharingSettingsOrBuilder extends MessageLiteOrBuilder {
    String getAllowedFileTypes(int i);

    /**
     * Re-encodes the stored string as UTF-8 on each call.
     */
    ByteString getAllowedFileTypesBytes(int i);

    int getAllowedFileTypesCount();

    List<String> getAllowedFileTypesList();

    boolean getEnabled();

    long getFileSize();
}
