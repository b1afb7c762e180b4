/*
 * Converts JSON objects with "authKey" and "subscribeKey" string fields to and from
 * PubNubCredentials, the shape the channel-details adapters read for their credentials object.
 * Both fields share one String adapter. fromJson requires each key to be present and non-null and
 * skips any other keys.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Json adapter to convert a json string to/from an instance of [PubNubCredentials]
 */
class PubNubCredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<PubNubCredentials>() {
  private val options: JsonReader.Options = JsonReader.Options.of("authKey", "subscribeKey")
  /**
   * A single String adapter reads and writes both authKey and subscribeKey.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "authKey")

  override fun toString(): String = "GeneratedJsonAdapter(PubNubCredentials)"

  override fun fromJson(reader: JsonReader): PubNubCredentials {
    var authKey: String? = null
    var subscribeKey: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull, and a duplicate key replaces the earlier value.
        0 -> authKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "authKey",
          "authKey",
          reader
        )
        1 -> subscribeKey = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("subscribeKey", "subscribeKey", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"authKey":"a"} with no subscribeKey leaves subscribeKey null, and
    // missingProperty is thrown here.
    return PubNubCredentials(
      authKey = authKey ?: throw Util.missingProperty("authKey", "authKey", reader),
      subscribeKey = subscribeKey
        ?: throw Util.missingProperty("subscribeKey", "subscribeKey", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PubNubCredentials?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authKey")
    stringAdapter.toJson(writer, value_.authKey)

    writer.name("subscribeKey")
    stringAdapter.toJson(writer, value_.subscribeKey)

    writer.endObject()
  }
}
