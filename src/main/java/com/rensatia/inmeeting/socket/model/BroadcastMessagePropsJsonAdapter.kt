/*
 * Reads and writes BroadcastMessageProps, which wraps the other two types. Here event and props
 * are required, while meetingGuid may be absent or null. Reading props delegates to the
 * BroadcastMessage adapter, which in turn delegates parameters to the BroadcastInformation
 * adapter. An exception at any depth therefore propagates out and ends the whole read.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BroadcastMessagePropsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BroadcastMessageProps>() {
  /**
   * Indices: 0 is event, 1 is meetingGuid and 2 is props. The when branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event", "meetingGuid", "props")

  /**
   * event reads through this adapter and rejects null itself in fromJson, while meetingGuid uses
   * the nullable-typed adapter below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "event")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "meetingGuid")

  private val broadcastMessageAdapter: JsonAdapter<BroadcastMessage> =
      moshi.adapter(BroadcastMessage::class.java, emptySet(), "props")

  override fun fromJson(reader: JsonReader): BroadcastMessageProps {
    var _event: String? = null
    var _meetingGuid: String? = null
    var _props: BroadcastMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
              reader)
        }
        // There is no null check here, so an explicit null and an absent meetingGuid both leave
        // the field null.
        1 -> _meetingGuid = nullableStringAdapter.fromJson(reader)
        2 -> {
          _props = broadcastMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("props",
              "props", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"event":"e","props":{...}} with no meetingGuid builds an object whose meetingGuid
    // is null. Omitting event instead throws missingProperty after endObject.
    return BroadcastMessageProps(
        event = _event ?: throw Util.missingProperty("event", "event", reader),
        meetingGuid = _meetingGuid,
        props = _props ?: throw Util.missingProperty("props", "props", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BroadcastMessageProps?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.name("meetingGuid")
    nullableStringAdapter.toJson(writer, value_.meetingGuid)
    writer.name("props")
    broadcastMessageAdapter.toJson(writer, value_.props)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("BroadcastMessageProps").append(')') }
}
