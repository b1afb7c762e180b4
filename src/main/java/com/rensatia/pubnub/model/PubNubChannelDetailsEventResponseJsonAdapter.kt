/*
 * Converts JSON objects with "authInfo" and "channels" keys to and from
 * PubNubChannelDetailsEventResponse. It reads the credentials object through a PubNubCredentials
 * adapter and the channel map through a Map<String, String> adapter, both taken from the Moshi
 * instance at construction. fromJson stores each field in a local, skips unknown keys, and builds
 * the response only after both fields have been seen. toJson writes the same two keys in a fixed
 * order.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Json adapter to convert a json string to/from an instance of [PubNubChannelDetailsEventResponse]
 */
class PubNubChannelDetailsEventResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<PubNubChannelDetailsEventResponse>() {
  /**
   * Position matters here: selectName returns 0 for "authInfo" and 1 for "channels", which match
   * the branches in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("authInfo", "channels")

  private val pubNubCredentialsAdapter: JsonAdapter<PubNubCredentials> =
    moshi.adapter(PubNubCredentials::class.java, emptySet(), "pubnubCredentials")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
    Types.newParameterizedType(
      MutableMap::class.java, String::class.java,
      String::class.java
    ), emptySet(), "channelNames"
  )

  override fun toString(): String = "GeneratedJsonAdapter(PubNubChannelDetailsEventResponse)"

  override fun fromJson(reader: JsonReader): PubNubChannelDetailsEventResponse {
    var pubNubCredentials: PubNubCredentials? = null
    var channelNames: Map<String, String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here instead of leaving the field unset, and a repeated key
        // overwrites the earlier value.
        0 -> pubNubCredentials = pubNubCredentialsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "pubnubCredentials",
          "authInfo",
          reader
        )
        1 -> channelNames = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "channelNames",
          "channels",
          reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole nested value, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A key that was absent from the object is still null here and throws missingProperty, which
    // names the JSON key.
    return PubNubChannelDetailsEventResponse(
      pubNubCredentials ?: throw Util.missingProperty("pubnubCredentials", "authInfo", reader),
      channelNames ?: throw Util.missingProperty("channelNames", "channels", reader)
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: PubNubChannelDetailsEventResponse?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authInfo")
    pubNubCredentialsAdapter.toJson(writer, value_.pubnubCredentials)

    writer.name("channels")
    mapOfStringStringAdapter.toJson(writer, value_.channelNames)

    writer.endObject()
  }
}
