/*
 * Reads and writes a PubNubStateMessage as a JSON object whose body, id, time and type keys are
 * all required and non-null. fromJson collects the keys in any order into nullable locals and
 * builds the message only after the object closes, so an absent key is reported by name there.
 * toJson writes the four keys in a fixed order through the same field adapters, which are looked
 * up from Moshi once when the adapter is built.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PubNubStateMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PubNubStateMessage>() {
  /**
   * The position of each name is the branch number selectName returns in fromJson, so reordering
   * the names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body", "id", "time", "type")

  private val pubNubStateMessageBodyAdapter: JsonAdapter<PubNubStateMessageBody> =
      moshi.adapter(PubNubStateMessageBody::class.java, emptySet(), "body")

  /**
   * Shared by id and type, since both are strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "time")

  override fun fromJson(reader: JsonReader): PubNubStateMessage {
    var body: PubNubStateMessageBody? = null
    var id: String? = null
    var time: Long? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; an explicit JSON null throws here at once,
      // while an absent key fails only after endObject.
      when (reader.selectName(options)) {
        0 -> body = pubNubStateMessageBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PubNubStateMessage(
        body = body ?: throw Util.missingProperty("body", "body", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        time = time ?: throw Util.missingProperty("time", "time", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PubNubStateMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    pubNubStateMessageBodyAdapter.toJson(writer, value_.body)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PubNubStateMessage").append(')') }
}
