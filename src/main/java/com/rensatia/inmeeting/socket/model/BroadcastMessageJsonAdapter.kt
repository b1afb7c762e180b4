/*
 * Reads and writes BroadcastMessage as a JSON object with messageType and parameters. The
 * parameters value is nested through the BroadcastInformation adapter that Moshi supplies. Unlike
 * the nested type, both keys must be present and non-null: reading fails on an explicit null or a
 * missing key. Unknown keys are skipped.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BroadcastMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BroadcastMessage>() {
  /**
   * The when branches below use 0 for messageType and 1 for parameters, so reordering these keys
   * means updating those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageType", "parameters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageType")

  private val broadcastInformationAdapter: JsonAdapter<BroadcastInformation> =
      moshi.adapter(BroadcastInformation::class.java, emptySet(), "parameters")

  override fun fromJson(reader: JsonReader): BroadcastMessage {
    var _messageType: String? = null
    var _parameters: BroadcastInformation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once through Util.unexpectedNull instead of being
        // stored, so a later duplicate key with a non-null value never gets read.
        0 -> {
          _messageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageType",
              "messageType", reader)
        }
        1 -> {
          _parameters = broadcastInformationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("parameters", "parameters", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only after the whole object is consumed. For example,
    // {"messageType":"x"} reads fully and then throws missingProperty for parameters.
    return BroadcastMessage(
        messageType = _messageType ?: throw Util.missingProperty("messageType", "messageType",
            reader),
        parameters = _parameters ?: throw Util.missingProperty("parameters", "parameters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BroadcastMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageType")
    stringAdapter.toJson(writer, value_.messageType)
    writer.name("parameters")
    broadcastInformationAdapter.toJson(writer, value_.parameters)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BroadcastMessage").append(')') }
}
