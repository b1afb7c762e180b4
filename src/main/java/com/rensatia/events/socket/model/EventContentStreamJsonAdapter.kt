/*
 * Converts EventContentStream to and from a JSON object with the keys contentStreamingInfo and
 * broadcastUrls, handing each value to a nested adapter from Moshi. fromJson starts both fields as
 * null, fills in those whose keys appear and skips any other key, so an empty object yields both
 * fields null. toJson writes both keys in the same order.
 */
package com.rensatia.events.socket.model

import com.rensatia.events.join.model.BroadcastUrl
import com.rensatia.events.join.model.ContentStreamingInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EventContentStreamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventContentStream>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentStreamingInfo",
      "broadcastUrls")

  private val nullableContentStreamingInfoAdapter: JsonAdapter<ContentStreamingInfo?> =
      moshi.adapter(ContentStreamingInfo::class.java, emptySet(), "contentStreamingInfo")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi returns an adapter that reads each
   * array element as a BroadcastUrl.
   */
  private val nullableListOfBroadcastUrlAdapter: JsonAdapter<List<BroadcastUrl>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BroadcastUrl::class.java),
      emptySet(), "broadcastUrls")

  override fun fromJson(reader: JsonReader): EventContentStream {
    var contentStreamingInfo: ContentStreamingInfo? = null
    var broadcastUrls: List<BroadcastUrl>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is discarded together with its whole value, nested objects and arrays
          // included, which leaves the reader positioned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          contentStreamingInfo = nullableContentStreamingInfoAdapter.fromJson(reader)
        }
        1 -> {
          broadcastUrls = nullableListOfBroadcastUrlAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return EventContentStream(
        contentStreamingInfo = contentStreamingInfo,
        broadcastUrls = broadcastUrls
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventContentStream?) {
    if (value_ == null) {
      // A null value is rejected, and callers that need null support must wrap this adapter with
      // nullSafe, as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentStreamingInfo")
    nullableContentStreamingInfoAdapter.toJson(writer, value_.contentStreamingInfo)
    writer.name("broadcastUrls")
    nullableListOfBroadcastUrlAdapter.toJson(writer, value_.broadcastUrls)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append(
      "EventContentStream").append(')') }
}
