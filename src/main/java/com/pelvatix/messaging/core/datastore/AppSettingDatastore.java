package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class AppSettingDatastore extends
        com.google.protobuf.GeneratedMessageLite<
                AppSettingDatastore, AppSettingDatastore.Builder> implements
        AppSettingDatastoreOrBuilder {
    private AppSettingDatastore() {
        devicePrefix_ = "";
        mutedIds_ = emptyProtobufList();
    }
    public static final int PROFILE_FIELD_NUMBER = 2;
    private UserAccount profile_;
    /**
     * <code>UserAccount profile = 2;</code>
     */
    @Override
    public boolean hasProfile() {
        return profile_ != null;
    }
    /**
     * <code>UserAccount profile = 2;</code>
     */
    @Override
    public UserAccount getProfile() {
        return profile_ == null ? UserAccount.getDefaultInstance() : profile_;
    }
    /**
     * <code>UserAccount profile = 2;</code>
     */
    private void setProfile(UserAccount value) {
        value.getClass();
  profile_ = value;
    }
    /**
     * <code>UserAccount profile = 2;</code>
     */
    @SuppressWarnings("unused")
    private void mergeProfile(UserAccount value) {
        value.getClass();
  if (profile_ != null &&
        profile_ != UserAccount.getDefaultInstance()) {
      profile_ =
            UserAccount.newBuilder(profile_).mergeFrom(value).buildPartial();
    } else {
      profile_ = value;
    }
    }
    /**
     * <code>UserAccount profile = 2;</code>
     */
    @SuppressWarnings("unused")
    private void clearProfile() {  profile_ = null;
    }

    public static final int ISPROVISIONED_FIELD_NUMBER = 3;
    private boolean isProvisioned_;
    /**
     * <code>bool isProvisioned = 3;</code>
     * @return The isProvisioned.
     */
    @Override
    public boolean getIsProvisioned() {
        return isProvisioned_;
    }
    /**
     * <code>bool isProvisioned = 3;</code>
     * @param value The isProvisioned to set.
     */
    private void setIsProvisioned(boolean value) {

        isProvisioned_ = value;
    }
    /**
     * <code>bool isProvisioned = 3;</code>
     */
    @SuppressWarnings("unused")
    private void clearIsProvisioned() {

        isProvisioned_ = false;
    }

    public static final int DEVICEPREFIX_FIELD_NUMBER = 4;
    private String devicePrefix_;
    /**
     * <code>string devicePrefix = 4;</code>
     * @return The devicePrefix.
     */
    @Override
    public String getDevicePrefix() {
        return devicePrefix_;
    }
    /**
     * <code>string devicePrefix = 4;</code>
     * @return The bytes for devicePrefix.
     */
    @Override
    public com.google.protobuf.ByteString
    getDevicePrefixBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(devicePrefix_);
    }
    /**
     * <code>string devicePrefix = 4;</code>
     * @param value The devicePrefix to set.
     */
    private void setDevicePrefix(
            String value) {
        value.getClass();

        devicePrefix_ = value;
    }
    /**
     * <code>string devicePrefix = 4;</code>
     */
    @SuppressWarnings("unused")
    private void clearDevicePrefix() {

        devicePrefix_ = getDefaultInstance().getDevicePrefix();
    }
    /**
     * <code>string devicePrefix = 4;</code>
     * @param value The bytes for devicePrefix to set.
     */
    private void setDevicePrefixBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        devicePrefix_ = value.toStringUtf8();
    }

    public static final int MUTEDIDS_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.ProtobufList<String> mutedIds_;
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @return A list containing the mutedIds.
     */
    @Override
    public List<String>
    getMutedIdsList() {
        return mutedIds_;
    }
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @return The count of mutedIds.
     */
    @Override
    public int getMutedIdsCount() {
        return mutedIds_.size();
    }
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @param index The index of the element to return.
     * @return The mutedIds at the given index.
     */
    @Override
    public String getMutedIds(int index) {
        return mutedIds_.get(index);
    }
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @param index The index of the value to return.
     * @return The bytes of the mutedIds at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
    getMutedIdsBytes(int index) {
        return com.google.protobuf.ByteString.copyFromUtf8(
                mutedIds_.get(index));
    }
    private void ensureMutedIdsIsMutable() {
        com.google.protobuf.Internal.ProtobufList<String> tmp = mutedIds_;
        if (!tmp.isModifiable()) {
            mutedIds_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @param index The index to set the value at.
     * @param value The mutedIds to set.
     */
    private void setMutedIds(
            int index, String value) {
        value.getClass();
        ensureMutedIdsIsMutable();
        mutedIds_.set(index, value);
    }
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @param value The mutedIds to add.
     */
    private void addMutedIds(
            String value) {
        value.getClass();
        ensureMutedIdsIsMutable();
        mutedIds_.add(value);
    }
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @param values The mutedIds to add.
     */
    private void addAllMutedIds(
            Iterable<String> values) {
        ensureMutedIdsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, mutedIds_);
    }
    /**
     * <code>repeated string mutedIds = 5;</code>
     */
    private void clearMutedIds() {
        mutedIds_ = emptyProtobufList();
    }
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @param value The bytes of the mutedIds to add.
     */
    private void addMutedIdsBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        ensureMutedIdsIsMutable();
        mutedIds_.add(value.toStringUtf8());
    }

    public static final int PROFILEUPDATEDTIME_FIELD_NUMBER = 6;
    private long profileUpdatedTime_;
    /**
     * <code>int64 profileUpdatedTime = 6;</code>
     * @return The profileUpdatedTime.
     */
    @Override
    public long getProfileUpdatedTime() {
        return profileUpdatedTime_;
    }
    /**
     * <code>int64 profileUpdatedTime = 6;</code>
     * @param value The profileUpdatedTime to set.
     */
    private void setProfileUpdatedTime(long value) {

        profileUpdatedTime_ = value;
    }
    /**
     * <code>int64 profileUpdatedTime = 6;</code>
     */
    @SuppressWarnings("unused")
    private void clearProfileUpdatedTime() {

        profileUpdatedTime_ = 0L;
    }

    public static AppSettingDatastore parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AppSettingDatastore getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static AppSettingDatastore parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppSettingDatastore parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AppSettingDatastore parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppSettingDatastore parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AppSettingDatastore parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppSettingDatastore parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AppSettingDatastore parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppSettingDatastore parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppSettingDatastore parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppSettingDatastore parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AppSettingDatastore parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AppSettingDatastore prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    AppSettingDatastore, Builder> implements
            AppSettingDatastoreOrBuilder {
        // Construct using AppSettingDatastore.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>UserAccount profile = 2;</code>
         */
        @Override
        public boolean hasProfile() {
            return instance.hasProfile();
        }
        /**
         * <code>UserAccount profile = 2;</code>
         */
        @Override
        public UserAccount getProfile() {
            return instance.getProfile();
        }
        /**
         * <code>UserAccount profile = 2;</code>
         */
        public Builder setProfile(UserAccount value) {
            copyOnWrite();
            instance.setProfile(value);
            return this;
        }
        /**
         * <code>UserAccount profile = 2;</code>
         */
        public Builder setProfile(
                UserAccount.Builder builderForValue) {
            copyOnWrite();
            instance.setProfile(builderForValue.build());
            return this;
        }
        /**
         * <code>UserAccount profile = 2;</code>
         */
        @SuppressWarnings("unused")
        public Builder mergeProfile(UserAccount value) {
            copyOnWrite();
            instance.mergeProfile(value);
            return this;
        }
        /**
         * <code>UserAccount profile = 2;</code>
         */
        @SuppressWarnings("unused")
        public Builder clearProfile() {  copyOnWrite();
            instance.clearProfile();
            return this;
        }


        /**
         * <code>bool isProvisioned = 3;</code>
         * @return The isProvisioned.
         */
        @Override
        public boolean getIsProvisioned() {
            return instance.getIsProvisioned();
        }
        /**
         * <code>bool isProvisioned = 3;</code>
         * @param value The isProvisioned to set.
         * @return This builder for chaining.
         */
        public Builder setIsProvisioned(boolean value) {
            copyOnWrite();
            instance.setIsProvisioned(value);
            return this;
        }
        /**
         * <code>bool isProvisioned = 3;</code>
         * @return This builder for chaining.
         */
        @SuppressWarnings("unused")
        public Builder clearIsProvisioned() {
            copyOnWrite();
            instance.clearIsProvisioned();
            return this;
        }


        /**
         * <code>string devicePrefix = 4;</code>
         * @return The devicePrefix.
         */
        @Override
        public String getDevicePrefix() {
            return instance.getDevicePrefix();
        }
        /**
         * <code>string devicePrefix = 4;</code>
         * @return The bytes for devicePrefix.
         */
        @Override
        public com.google.protobuf.ByteString
        getDevicePrefixBytes() {
            return instance.getDevicePrefixBytes();
        }
        /**
         * <code>string devicePrefix = 4;</code>
         * @param value The devicePrefix to set.
         * @return This builder for chaining.
         */
        public Builder setDevicePrefix(
                String value) {
            copyOnWrite();
            instance.setDevicePrefix(value);
            return this;
        }
        /**
         * <code>string devicePrefix = 4;</code>
         * @return This builder for chaining.
         */
        @SuppressWarnings("unused")
        public Builder clearDevicePrefix() {
            copyOnWrite();
            instance.clearDevicePrefix();
            return this;
        }
        /**
         * <code>string devicePrefix = 4;</code>
         * @param value The bytes for devicePrefix to set.
         * @return This builder for chaining.
         */
        public Builder setDevicePrefixBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDevicePrefixBytes(value);
            return this;
        }


        /**
         * <code>repeated string mutedIds = 5;</code>
         * @return A list containing the mutedIds.
         */
        @Override
        public List<String>
        getMutedIdsList() {
            return Collections.unmodifiableList(
                    instance.getMutedIdsList());
        }
        /**
         * <code>repeated string mutedIds = 5;</code>
         * @return The count of mutedIds.
         */
        @Override
        public int getMutedIdsCount() {
            return instance.getMutedIdsCount();
        }
        /**
         * <code>repeated string mutedIds = 5;</code>
         * @param index The index of the element to return.
         * @return The mutedIds at the given index.
         */
        @Override
        public String getMutedIds(int index) {
            return instance.getMutedIds(index);
        }
        /**
         * <code>repeated string mutedIds = 5;</code>
         * @param index The index of the value to return.
         * @return The bytes of the mutedIds at the given index.
         */
        @Override
        public com.google.protobuf.ByteString
        getMutedIdsBytes(int index) {
            return instance.getMutedIdsBytes(index);
        }
        /**
         * <code>repeated string mutedIds = 5;</code>
         * @param index The index to set the value at.
         * @param value The mutedIds to set.
         * @return This builder for chaining.
         */
        public Builder setMutedIds(
                int index, String value) {
            copyOnWrite();
            instance.setMutedIds(index, value);
            return this;
        }
        /**
         * <code>repeated string mutedIds = 5;</code>
         * @param value The mutedIds to add.
         * @return This builder for chaining.
         */
        public Builder addMutedIds(
                String value) {
            copyOnWrite();
            instance.addMutedIds(value);
            return this;
        }
        /**
         * <code>repeated string mutedIds = 5;</code>
         * @param values The mutedIds to add.
         * @return This builder for chaining.
         */
        public Builder addAllMutedIds(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllMutedIds(values);
            return this;
        }
        /**
         * <code>repeated string mutedIds = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearMutedIds() {
            copyOnWrite();
            instance.clearMutedIds();
            return this;
        }
        /**
         * <code>repeated string mutedIds = 5;</code>
         * @param value The bytes of the mutedIds to add.
         * @return This builder for chaining.
         */
        public Builder addMutedIdsBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.addMutedIdsBytes(value);
            return this;
        }


        /**
         * <code>int64 profileUpdatedTime = 6;</code>
         * @return The profileUpdatedTime.
         */
        @Override
        public long getProfileUpdatedTime() {
            return instance.getProfileUpdatedTime();
        }
        /**
         * <code>int64 profileUpdatedTime = 6;</code>
         * @param value The profileUpdatedTime to set.
         * @return This builder for chaining.
         */
        public Builder setProfileUpdatedTime(long value) {
            copyOnWrite();
            instance.setProfileUpdatedTime(value);
            return this;
        }
        /**
         * <code>int64 profileUpdatedTime = 6;</code>
         * @return This builder for chaining.
         */
        @SuppressWarnings("unused")
        public Builder clearProfileUpdatedTime() {
            copyOnWrite();
            instance.clearProfileUpdatedTime();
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
                return new AppSettingDatastore();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "profile_",
                        "isProvisioned_",
                        "devicePrefix_",
                        "mutedIds_",
                        "profileUpdatedTime_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0002\u0006\u0005\u0000\u0001\u0000\u0002\t\u0003\u0007" +
                                "\u0004\u0208\u0005\u021a\u0006\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<AppSettingDatastore> parser = PARSER;
                if (parser == null) {
                    synchronized (AppSettingDatastore.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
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
    private static final AppSettingDatastore DEFAULT_INSTANCE;
    static {
        AppSettingDatastore defaultInstance = new AppSettingDatastore();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AppSettingDatastore.class, defaultInstance);
    }

    public static AppSettingDatastore getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AppSettingDatastore> PARSER;

    public static com.google.protobuf.Parser<AppSettingDatastore> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
