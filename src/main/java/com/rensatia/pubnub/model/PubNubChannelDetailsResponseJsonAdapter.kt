/*
 * Converts JSON objects keyed "pubnub" and "channelNames" to and from
 * PubNubChannelDetailsResponse. It passes the credentials object to a PubNubCredentials adapter
 * and the name array to a List<String> adapter, both taken from the Moshi instance at
 * construction. fromJson gathers both fields in one pass, ignores unknown keys, and fails if
 * either field is absent or null. toJson emits "pubnub" and then "channelNames".
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Json adapter to convert a json string to/from an instance of [PubNubChannelDetailsResponse]
 */
@Suppress("DEPRECATION")
class PubNubChannelDetailsResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<PubNubChannelDetailsResponse>() {

  /**
   * Index 0 is "pubnub" and index 1 is "channelNames", so reordering these breaks the branch
   * mapping in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("pubnub", "channelNames")

  private val pubNubCredentialsAdapter: JsonAdapter<PubNubCredentials> =
    moshi.adapter(PubNubCredentials::class.java, emptySet(), "pubnubCredentials")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
    Types.newParameterizedType(
      MutableList::class.java,
      String::class.javaObjectType
    ),
    emptySet(),
    "channelNames"
  )

  override fun toString(): String = "GeneratedJsonAdapter(PubNubChannelDetailsResponse)"

  override fun fromJson(reader: JsonReader): PubNubChannelDetailsResponse {
    var pubNubCredentials: PubNubCredentials? = null
    var channelNames: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pubNubCredentials = pubNubCredentialsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
         "pubnubCredentials",
          "pubnub",
          reader
        )
        // An explicit JSON null throws unexpectedNull, and a key seen twice keeps its last value.
        1 -> channelNames = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "channelNames",
          "channelNames",
          reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Any field never assigned is still null here and throws missingProperty with both the Kotlin
    // and JSON names; for example, {"pubnub":{...}} on its own fails on "channelNames".
    return PubNubChannelDetailsResponse(
      pubNubCredentials ?: throw Util.missingProperty("pubnubCredentials", "pubnub", reader),
      channelNames ?: throw Util.missingProperty("channelNames", "channelNames", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PubNubChannelDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()

    writer.name("pubnub")
    pubNubCredentialsAdapter.toJson(writer, value_.pubnubCredentials)

    writer.name("channelNames")
    listOfStringAdapter.toJson(writer, value_.channelNames)

    writer.endObject()
  }
}
