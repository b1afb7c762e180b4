package com.pelvatix.messaging.core.datastore;

import java.util.List;

/**
 * Shared by AppSettingDatastore and its Builder, so readers accept either. getProfile never
 * returns null: when unset it gives the UserAccount default instance, so check hasProfile to tell
 * absent from empty. The Builder hands out mutedIds unmodifiable; change them through its add, set
 * and clear methods.
 */
public interface AppSettingDatastoreOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>UserAccount profile = 2;</code>
     */
    boolean hasProfile();
    /**
     * <code>UserAccount profile = 2;</code>
     */
    UserAccount getProfile();

    /**
     * <code>bool isProvisioned = 3;</code>
     * @return The isProvisioned.
     */
    boolean getIsProvisioned();

    /**
     * <code>string devicePrefix = 4;</code>
     * @return The devicePrefix.
     */
    String getDevicePrefix();
    /**
     * <code>string devicePrefix = 4;</code>
     * @return The bytes for devicePrefix.
     */
    com.google.protobuf.ByteString
    getDevicePrefixBytes();

    /**
     * <code>repeated string mutedIds = 5;</code>
     * @return A list containing the mutedIds.
     */
    List<String>
    getMutedIdsList();
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @return The count of mutedIds.
     */
    int getMutedIdsCount();
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @param index The index of the element to return.
     * @return The mutedIds at the given index.
     */
    String getMutedIds(int index);
    /**
     * <code>repeated string mutedIds = 5;</code>
     * @param index The index of the value to return.
     * @return The bytes of the mutedIds at the given index.
     */
    com.google.protobuf.ByteString
    getMutedIdsBytes(int index);

    /**
     * <code>int64 profileUpdatedTime = 6;</code>
     * @return The profileUpdatedTime.
     */
    long getProfileUpdatedTime();
}
