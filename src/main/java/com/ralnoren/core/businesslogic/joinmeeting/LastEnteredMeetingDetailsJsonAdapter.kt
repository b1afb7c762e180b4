/*
 * Converts LastEnteredMeetingDetails to and from a JSON object with meetingId and passcode keys.
 * fromJson accepts keys in any order, skips unknown ones, requires meetingId and records in a
 * bitmask whether passcode appeared. It then builds the object through Kotlin's default-argument
 * constructor, found by reflection and cached. toJson rejects null and writes both fields.
 */
package com.ralnoren.core.businesslogic.joinmeeting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LastEnteredMeetingDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LastEnteredMeetingDetails>() {
  /**
   * selectName returns 0 for meetingId, 1 for passcode and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meetingId", "passcode")

  private val meetingIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "meetingId")

  private val passcodeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "passcode")

  /**
   * Volatile lets a constructor found on one thread be reused by others; a race only repeats the
   * lookup.
   */
  @Volatile private var constructorRef: Constructor<LastEnteredMeetingDetails>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LastEnteredMeetingDetails").append(')') }

  override fun fromJson(reader: JsonReader): LastEnteredMeetingDetails {
    var meetingId: String? = null
    var passcode: String? = null
    // Every bit starts set; a set bit tells the default-argument constructor to use the declared
    // default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for meetingId throws here, while a missing key throws later; a repeated key
        // keeps its last value.
        0 -> meetingId = meetingIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingId",
            "meetingId", reader)
        1 -> {
          passcode = passcodeAdapter.fromJson(reader)
          // Clearing these bits marks passcode as supplied, so an explicit JSON null is kept
          // instead of the default.
          mask0 = mask0 and 0x3.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names need both the name and its value consumed so the reader stays aligned on
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xFFFFFFFD.toInt()) {
      LastEnteredMeetingDetails(
          meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
          passcode = passcode
      )
    } else {
      val localConstructor: Constructor<LastEnteredMeetingDetails>? = this.constructorRef
          ?: LastEnteredMeetingDetails::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing null fills the constructor's marker parameter that sits after the mask.
      localConstructor!!.newInstance(
          meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
          passcode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LastEnteredMeetingDetails?) {
      // Nullable values must go through nullSafe(), which handles null before reaching this
      // method.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("meetingId")
    meetingIdAdapter.toJson(writer, value_.meetingId)
    writer.name("passcode")
    passcodeAdapter.toJson(writer, value_.passcode)
    writer.endObject()
  }
}
