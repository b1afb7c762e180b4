package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class FileSharingSettings extends GeneratedMessageLite<FileSharingSettings, FileSharingSettings.Builder> implements FileSharingSettingsOrBuilder {
    public static final int ALLOWEDFILETYPES_FIELD_NUMBER = 3;
    private static final FileSharingSettings DEFAULT_INSTANCE;
    public static final int ENABLED_FIELD_NUMBER = 1;
    public static final int FILESIZE_FIELD_NUMBER = 2;
    private static volatile Parser<FileSharingSettings> PARSER;
    private Internal.ProtobufList<String> allowedFileTypes_ = GeneratedMessageLite.emptyProtobufList();
    private boolean enabled_;
    private long fileSize_;

    public static final class Builder extends GeneratedMessageLite.Builder<FileSharingSettings, Builder> implements FileSharingSettingsOrBuilder {

        public Builder addAllAllowedFileTypes(Iterable<String> values) {
            copyOnWrite();
            ((FileSharingSettings) this.instance).addAllAllowedFileTypes(values);
            return this;
        }

        public Builder addAllowedFileTypes(String value) {
            copyOnWrite();
            ((FileSharingSettings) this.instance).addAllowedFileTypes(value);
            return this;
        }

        public Builder addAllowedFileTypesBytes(ByteString value) {
            copyOnWrite();
            ((FileSharingSettings) this.instance).addAllowedFileTypesBytes(value);
            return this;
        }

        public Builder clearAllowedFileTypes() {
            copyOnWrite();
            ((FileSharingSettings) this.instance).clearAllowedFileTypes();
            return this;
        }

        public Builder clearEnabled() {
            copyOnWrite();
            ((FileSharingSettings) this.instance).clearEnabled();
            return this;
        }

        public Builder clearFileSize() {
            copyOnWrite();
            ((FileSharingSettings) this.instance).clearFileSize();
            return this;
        }

        @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
        public String getAllowedFileTypes(int index) {
            return ((FileSharingSettings) this.instance).getAllowedFileTypes(index);
        }

        @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
        public ByteString getAllowedFileTypesBytes(int index) {
            return ((FileSharingSettings) this.instance).getAllowedFileTypesBytes(index);
        }

        @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
        public int getAllowedFileTypesCount() {
            return ((FileSharingSettings) this.instance).getAllowedFileTypesCount();
        }

        @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
        public List<String> getAllowedFileTypesList() {
            return Collections.unmodifiableList(((FileSharingSettings) this.instance).getAllowedFileTypesList());
        }

        @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
        public boolean getEnabled() {
            return ((FileSharingSettings) this.instance).getEnabled();
        }

        @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
        public long getFileSize() {
            return ((FileSharingSettings) this.instance).getFileSize();
        }

        public Builder setAllowedFileTypes(int index, String value) {
            copyOnWrite();
            ((FileSharingSettings) this.instance).setAllowedFileTypes(index, value);
            return this;
        }

        public Builder setEnabled(boolean value) {
            copyOnWrite();
            ((FileSharingSettings) this.instance).setEnabled(value);
            return this;
        }

        public Builder setFileSize(long value) {
            copyOnWrite();
            ((FileSharingSettings) this.instance).setFileSize(value);
            return this;
        }

        private Builder() {
            super(FileSharingSettings.DEFAULT_INSTANCE);
        }
    }

    static {
        FileSharingSettings fileSharingSettings = new FileSharingSettings();
        DEFAULT_INSTANCE = fileSharingSettings;
        GeneratedMessageLite.registerDefaultInstance(FileSharingSettings.class, fileSharingSettings);
    }

    private FileSharingSettings() {
    }

    private void addAllAllowedFileTypes(Iterable<String> values) {
        ensureAllowedFileTypesIsMutable();
        AbstractMessageLite.addAll(values, this.allowedFileTypes_);
    }

    private void addAllowedFileTypes(String value) {
        value.getClass();
        ensureAllowedFileTypesIsMutable();
        this.allowedFileTypes_.add(value);
    }

    private void addAllowedFileTypesBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureAllowedFileTypesIsMutable();
        this.allowedFileTypes_.add(value.toStringUtf8());
    }

    private void clearAllowedFileTypes() {
        this.allowedFileTypes_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearEnabled() {
        this.enabled_ = false;
    }

    private void clearFileSize() {
        this.fileSize_ = 0;
    }

    private void ensureAllowedFileTypesIsMutable() {
        Internal.ProtobufList<String> tmp = this.allowedFileTypes_;
        if (!tmp.isModifiable()) {
            this.allowedFileTypes_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static FileSharingSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FileSharingSettings parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FileSharingSettings parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void setAllowedFileTypes(int index, String value) {
        value.getClass();
        ensureAllowedFileTypesIsMutable();
        this.allowedFileTypes_.set(index, value);
    }

    private void setEnabled(boolean value) {
        this.enabled_ = value;
    }

    private void setFileSize(long value) {
        this.fileSize_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FileSharingSettings();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0007\u0002\u0002\u0003\u021a", new Object[]{"enabled_", "fileSize_", "allowedFileTypes_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case GET_PARSER:
                Parser<FileSharingSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (FileSharingSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
    public String getAllowedFileTypes(int index) {
        return this.allowedFileTypes_.get(index);
    }

    @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
    public ByteString getAllowedFileTypesBytes(int index) {
        return ByteString.copyFromUtf8(this.allowedFileTypes_.get(index));
    }

    @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
    public int getAllowedFileTypesCount() {
        return this.allowedFileTypes_.size();
    }

    @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
    public List<String> getAllowedFileTypesList() {
        return this.allowedFileTypes_;
    }

    @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
    public boolean getEnabled() {
        return this.enabled_;
    }

    @Override // com.pelvatix.messaging.core.datastore.FileSharingSettingsOrBuilder
    public long getFileSize() {
        return this.fileSize_;
    }

    public static FileSharingSettings parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileSharingSettings parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileSharingSettings parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder(FileSharingSettings prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static FileSharingSettings parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileSharingSettings parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileSharingSettings parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileSharingSettings parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileSharingSettings parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileSharingSettings parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileSharingSettings parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<FileSharingSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static FileSharingSettings defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
