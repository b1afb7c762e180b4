/*
 * Attribute keys for analytics event data; key() returns the string, e.g. "file_type".
 */
package com.pelvatix.messaging.sdk.api

enum class AnalyticsKey(private val msg:String) {

    ConversationType("conversation_type"),
    TypeOfMessage("type_of_message"),
    FilterStatus("filter_status"),
    FileType("file_type");
    fun key() = msg
}
