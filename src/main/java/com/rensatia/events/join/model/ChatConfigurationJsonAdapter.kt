/*
 * Converts ChatConfiguration to and from a JSON object holding four boolean chat-blocking flags,
 * all read and written through one shared Boolean adapter. fromJson matches keys in any order
 * against the options table, skips unknown keys, and throws when a flag is JSON null or never
 * appears. toJson writes the four keys in a fixed order, so its output always reads back through
 * fromJson.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class ChatConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatConfiguration>() {
  /**
   * Positions here are the indices selectName returns, so this order must match the when branches
   * in fromJson: 0 is eventChatBlocked through 3 privateChatBlocked.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventChatBlocked",
      "moderatorChatBlocked", "backStageChatBlocked", "privateChatBlocked")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "eventChatBlocked")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChatConfiguration").append(')') }

  override fun fromJson(reader: JsonReader): ChatConfiguration {
    // These stay null until their key is read, which is how a missing key is detected after the
    // loop.
    var eventChatBlocked: Boolean? = null
    var moderatorChatBlocked: Boolean? = null
    var backStageChatBlocked: Boolean? = null
    var privateChatBlocked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null, as in {"eventChatBlocked":null}, fails here with unexpectedNull rather
        // than reaching the missing-key check.
        0 -> eventChatBlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventChatBlocked", "eventChatBlocked", reader)
        1 -> moderatorChatBlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moderatorChatBlocked", "moderatorChatBlocked", reader)
        2 -> backStageChatBlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backStageChatBlocked", "backStageChatBlocked", reader)
        3 -> privateChatBlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privateChatBlocked", "privateChatBlocked", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A flag still null here means its key never appeared; for {"eventChatBlocked":true} alone,
    // the first failure reported is moderatorChatBlocked.
    return ChatConfiguration(
        eventChatBlocked = eventChatBlocked ?: throw Util.missingProperty("eventChatBlocked", "eventChatBlocked", reader),
        moderatorChatBlocked = moderatorChatBlocked ?: throw Util.missingProperty("moderatorChatBlocked", "moderatorChatBlocked", reader),
        backStageChatBlocked = backStageChatBlocked ?: throw Util.missingProperty("backStageChatBlocked", "backStageChatBlocked", reader),
        privateChatBlocked = privateChatBlocked ?: throw Util.missingProperty("privateChatBlocked", "privateChatBlocked", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChatConfiguration?) {
    if (value_ == null) {
      // Nullable values must go through nullSafe(), which handles null before this adapter is
      // reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventChatBlocked")
    booleanAdapter.toJson(writer, value_.eventChatBlocked)
    writer.name("moderatorChatBlocked")
    booleanAdapter.toJson(writer, value_.moderatorChatBlocked)
    writer.name("backStageChatBlocked")
    booleanAdapter.toJson(writer, value_.backStageChatBlocked)
    writer.name("privateChatBlocked")
    booleanAdapter.toJson(writer, value_.privateChatBlocked)
    writer.endObject()
  }
}
