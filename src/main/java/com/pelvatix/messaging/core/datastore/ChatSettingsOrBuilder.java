package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by ChatSettings and its Builder, so callers can read settings from either
 * without building. There are no has-methods, so a field never set reads as false or 0, same as
 * after clearing.
 */
public interface ChatSettingsOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>bool editSentMessage = 1;</code>
     * @return The editSentMessage.
     */
    boolean getEditSentMessage();

    /**
     * <code>int64 editSentMsgUptoDays = 2;</code>
     * @return The editSentMsgUptoDays.
     */
    long getEditSentMsgUptoDays();

    /**
     * <code>bool deleteSentMessage = 3;</code>
     * @return The deleteSentMessage.
     */
    boolean getDeleteSentMessage();

    /**
     * <code>bool channelPassageNotifications = 4;</code>
     * @return The channelPassageNotifications.
     */
    boolean getChannelPassageNotifications();

    /**
     * <code>int64 searchMsgUptoDays = 5;</code>
     * @return The searchMsgUptoDays.
     */
    long getSearchMsgUptoDays();

    /**
     * <code>int64 storeMsgUptoDays = 6;</code>
     * @return The storeMsgUptoDays.
     */
    long getStoreMsgUptoDays();

    /**
     * <code>bool enabled = 7;</code>
     * @return The enabled.
     */
    boolean getEnabled();
}
