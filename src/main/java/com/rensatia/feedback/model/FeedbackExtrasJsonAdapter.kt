/*
 * Converts FeedbackExtras to and from JSON objects with four string keys. fromJson scans the
 * object once and records each recognised key in a bit mask. When all four keys were seen it calls
 * the ordinary constructor; otherwise it uses a cached reflective constructor that fills the
 * missing fields with their declared defaults. toJson writes all four keys. The cached constructor
 * is the only state kept between calls.
 */
package com.rensatia.feedback.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("MagicNumber")
class FeedbackExtrasJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackExtras>() {
  /**
   * The index of each name here is what selectName returns, so the when branches below must keep
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meeting_id", "platform",
      "endpoint_guid", "endpoint_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "meetingId")

  @Volatile
  private var constructorRef: Constructor<FeedbackExtras>? = null

  override fun fromJson(reader: JsonReader): FeedbackExtras {
    var meetingId: String? = null
    var platform: String? = null
    var endpointId: String? = null
    var endPointType: String? = null
    // A set bit i means field i has not been seen yet; every bit starts set, and the upper bits
    // stay set because only the low four are ever cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than defaulted, since these fields are
          // non-null.
          meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingId",
              "meeting_id", reader)
          mask = mask and 0x01.inv()
        }
        1 -> {
          platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
              "platform", reader)
          mask = mask and 0x02.inv()
        }
        2 -> {
          endpointId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpointId",
              "endpoint_guid", reader)
          mask = mask and 0x04.inv()
        }
        3 -> {
          endPointType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endPointType",
              "endpoint_type", reader)
          mask = mask and 0x08.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits cleared, that is -1 with 0x0F removed, means every key was present.
    if (mask == 0xfffffff0.toInt()) {
      return FeedbackExtras(
          meetingId = meetingId!!,
          platform = platform!!,
          endpointId = endpointId!!,
          endPointType = endPointType!!
      )
    } else {
      // Example: if only meeting_id is given, mask is 0xFFFFFFFE, so platform, endpoint_guid and
      // endpoint_type take their defaults. The constructor lookup runs on first need and is then
      // reused, and concurrent first calls may each perform it.
      val localConstructor: Constructor<FeedbackExtras>? = constructorRef
      val constructor: Constructor<FeedbackExtras> = if (localConstructor == null) {
        val newConstructor: Constructor<FeedbackExtras> = FeedbackExtras::class.java
            .getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = newConstructor
        newConstructor
      } else {
        localConstructor
      }
      return constructor.newInstance(meetingId, platform, endpointId, endPointType, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FeedbackExtras?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meeting_id")
    stringAdapter.toJson(writer, value_.meetingId)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("endpoint_guid")
    stringAdapter.toJson(writer, value_.endpointId)
    writer.name("endpoint_type")
    stringAdapter.toJson(writer, value_.endPointType)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FeedbackExtras").append(')')
    }
}
