package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code ChatSettings}
 */
public final class ChatSettings extends
        GeneratedMessageLite<ChatSettings, ChatSettings.Builder> implements
        ChatSettingsOrBuilder {
    private ChatSettings() {
    }

    public static final int EDITSENTMESSAGE_FIELD_NUMBER = 1;
    private boolean editSentMessage_;
    /**
     * <code>bool editSentMessage = 1;</code>
     * @return The editSentMessage.
     */
    @Override
    public boolean getEditSentMessage() {
        return editSentMessage_;
    }
    private void setEditSentMessage(boolean value) {
        
        editSentMessage_ = value;
    }
    private void clearEditSentMessage() {

        editSentMessage_ = false;
    }

    public static final int EDITSENTMSGUPTODAYS_FIELD_NUMBER = 2;
    private long editSentMsgUptoDays_;
    /**
     * <code>int64 editSentMsgUptoDays = 2;</code>
     * @return The editSentMsgUptoDays.
     */
    @Override
    public long getEditSentMsgUptoDays() {
        return editSentMsgUptoDays_;
    }
    private void setEditSentMsgUptoDays(long value) {
        
        editSentMsgUptoDays_ = value;
    }
    private void clearEditSentMsgUptoDays() {

        editSentMsgUptoDays_ = 0L;
    }

    public static final int DELETESENTMESSAGE_FIELD_NUMBER = 3;
    private boolean deleteSentMessage_;
    /**
     * <code>bool deleteSentMessage = 3;</code>
     * @return The deleteSentMessage.
     */
    @Override
    public boolean getDeleteSentMessage() {
        return deleteSentMessage_;
    }
    private void setDeleteSentMessage(boolean value) {
        
        deleteSentMessage_ = value;
    }
    private void clearDeleteSentMessage() {

        deleteSentMessage_ = false;
    }

    public static final int CHANNELPASSAGENOTIFICATIONS_FIELD_NUMBER = 4;
    private boolean channelPassageNotifications_;
    /**
     * <code>bool channelPassageNotifications = 4;</code>
     * @return The channelPassageNotifications.
     */
    @Override
    public boolean getChannelPassageNotifications() {
        return channelPassageNotifications_;
    }
    private void setChannelPassageNotifications(boolean value) {
        
        channelPassageNotifications_ = value;
    }
    private void clearChannelPassageNotifications() {

        channelPassageNotifications_ = false;
    }

    public static final int SEARCHMSGUPTODAYS_FIELD_NUMBER = 5;
    private long searchMsgUptoDays_;
    /**
     * <code>int64 searchMsgUptoDays = 5;</code>
     * @return The searchMsgUptoDays.
     */
    @Override
    public long getSearchMsgUptoDays() {
        return searchMsgUptoDays_;
    }
    private void setSearchMsgUptoDays(long value) {
        
        searchMsgUptoDays_ = value;
    }
    private void clearSearchMsgUptoDays() {

        searchMsgUptoDays_ = 0L;
    }

    public static final int STOREMSGUPTODAYS_FIELD_NUMBER = 6;
    private long storeMsgUptoDays_;
    /**
     * <code>int64 storeMsgUptoDays = 6;</code>
     * @return The storeMsgUptoDays.
     */
    @Override
    public long getStoreMsgUptoDays() {
        return storeMsgUptoDays_;
    }
    private void setStoreMsgUptoDays(long value) {
        
        storeMsgUptoDays_ = value;
    }
    private void clearStoreMsgUptoDays() {

        storeMsgUptoDays_ = 0L;
    }

    public static final int ENABLED_FIELD_NUMBER = 7;
    private boolean enabled_;
    /**
     * <code>bool enabled = 7;</code>
     * @return The enabled.
     */
    @Override
    public boolean getEnabled() {
        return enabled_;
    }
    private void setEnabled(boolean value) {
        
        enabled_ = value;
    }
    private void clearEnabled() {

        enabled_ = false;
    }

    public static ChatSettings parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ChatSettings parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChatSettings parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ChatSettings parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChatSettings parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ChatSettings parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChatSettings parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ChatSettings parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChatSettings parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ChatSettings parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChatSettings parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ChatSettings parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.pelvatix.messaging.core.datastore.ChatSettings prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code ChatSettings}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ChatSettings, Builder> implements
            ChatSettingsOrBuilder {
        // Construct using com.pelvatix.messaging.core.datastore.ChatSettings.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool editSentMessage = 1;</code>
         * @return The editSentMessage.
         */
        @Override
        public boolean getEditSentMessage() {
            return instance.getEditSentMessage();
        }
        /**
         * <code>bool editSentMessage = 1;</code>
         * @param value The editSentMessage to set.
         * @return This builder for chaining.
         */
        public Builder setEditSentMessage(boolean value) {
            copyOnWrite();
            instance.setEditSentMessage(value);
            return this;
        }
        /**
         * <code>bool editSentMessage = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearEditSentMessage() {
            copyOnWrite();
            instance.clearEditSentMessage();
            return this;
        }

        /**
         * <code>int64 editSentMsgUptoDays = 2;</code>
         * @return The editSentMsgUptoDays.
         */
        @Override
        public long getEditSentMsgUptoDays() {
            return instance.getEditSentMsgUptoDays();
        }
        /**
         * <code>int64 editSentMsgUptoDays = 2;</code>
         * @param value The editSentMsgUptoDays to set.
         * @return This builder for chaining.
         */
        public Builder setEditSentMsgUptoDays(long value) {
            copyOnWrite();
            instance.setEditSentMsgUptoDays(value);
            return this;
        }
        /**
         * <code>int64 editSentMsgUptoDays = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearEditSentMsgUptoDays() {
            copyOnWrite();
            instance.clearEditSentMsgUptoDays();
            return this;
        }

        /**
         * <code>bool deleteSentMessage = 3;</code>
         * @return The deleteSentMessage.
         */
        @Override
        public boolean getDeleteSentMessage() {
            return instance.getDeleteSentMessage();
        }
        /**
         * <code>bool deleteSentMessage = 3;</code>
         * @param value The deleteSentMessage to set.
         * @return This builder for chaining.
         */
        public Builder setDeleteSentMessage(boolean value) {
            copyOnWrite();
            instance.setDeleteSentMessage(value);
            return this;
        }
        /**
         * <code>bool deleteSentMessage = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearDeleteSentMessage() {
            copyOnWrite();
            instance.clearDeleteSentMessage();
            return this;
        }

        /**
         * <code>bool channelPassageNotifications = 4;</code>
         * @return The channelPassageNotifications.
         */
        @Override
        public boolean getChannelPassageNotifications() {
            return instance.getChannelPassageNotifications();
        }
        /**
         * <code>bool channelPassageNotifications = 4;</code>
         * @param value The channelPassageNotifications to set.
         * @return This builder for chaining.
         */
        public Builder setChannelPassageNotifications(boolean value) {
            copyOnWrite();
            instance.setChannelPassageNotifications(value);
            return this;
        }
        /**
         * <code>bool channelPassageNotifications = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearChannelPassageNotifications() {
            copyOnWrite();
            instance.clearChannelPassageNotifications();
            return this;
        }

        /**
         * <code>int64 searchMsgUptoDays = 5;</code>
         * @return The searchMsgUptoDays.
         */
        @Override
        public long getSearchMsgUptoDays() {
            return instance.getSearchMsgUptoDays();
        }
        /**
         * <code>int64 searchMsgUptoDays = 5;</code>
         * @param value The searchMsgUptoDays to set.
         * @return This builder for chaining.
         */
        public Builder setSearchMsgUptoDays(long value) {
            copyOnWrite();
            instance.setSearchMsgUptoDays(value);
            return this;
        }
        /**
         * <code>int64 searchMsgUptoDays = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearSearchMsgUptoDays() {
            copyOnWrite();
            instance.clearSearchMsgUptoDays();
            return this;
        }

        /**
         * <code>int64 storeMsgUptoDays = 6;</code>
         * @return The storeMsgUptoDays.
         */
        @Override
        public long getStoreMsgUptoDays() {
            return instance.getStoreMsgUptoDays();
        }
        /**
         * <code>int64 storeMsgUptoDays = 6;</code>
         * @param value The storeMsgUptoDays to set.
         * @return This builder for chaining.
         */
        public Builder setStoreMsgUptoDays(long value) {
            copyOnWrite();
            instance.setStoreMsgUptoDays(value);
            return this;
        }
        /**
         * <code>int64 storeMsgUptoDays = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearStoreMsgUptoDays() {
            copyOnWrite();
            instance.clearStoreMsgUptoDays();
            return this;
        }

        /**
         * <code>bool enabled = 7;</code>
         * @return The enabled.
         */
        @Override
        public boolean getEnabled() {
            return instance.getEnabled();
        }
        /**
         * <code>bool enabled = 7;</code>
         * @param value The enabled to set.
         * @return This builder for chaining.
         */
        public Builder setEnabled(boolean value) {
            copyOnWrite();
            instance.setEnabled(value);
            return this;
        }
        /**
         * <code>bool enabled = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearEnabled() {
            copyOnWrite();
            instance.clearEnabled();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.pelvatix.messaging.core.datastore.ChatSettings();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "editSentMessage_",
                        "editSentMsgUptoDays_",
                        "deleteSentMessage_",
                        "channelPassageNotifications_",
                        "searchMsgUptoDays_",
                        "storeMsgUptoDays_",
                        "enabled_",
                };
                String info =
                        "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0007\u0002"+
                                "\u0002\u0003\u0007\u0004\u0007\u0005\u0002\u0006\u0002\u0007\u0007"+
                                "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<com.pelvatix.messaging.core.datastore.ChatSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (com.pelvatix.messaging.core.datastore.ChatSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<com.pelvatix.messaging.core.datastore.ChatSettings>(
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


    private static final com.pelvatix.messaging.core.datastore.ChatSettings DEFAULT_INSTANCE;
    static {
        ChatSettings defaultInstance = new ChatSettings();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                ChatSettings.class, defaultInstance);
    }

    public static com.pelvatix.messaging.core.datastore.ChatSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.pelvatix.messaging.core.datastore.ChatSettings> PARSER;

    public static com.google.protobuf.Parser<com.pelvatix.messaging.core.datastore.ChatSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
