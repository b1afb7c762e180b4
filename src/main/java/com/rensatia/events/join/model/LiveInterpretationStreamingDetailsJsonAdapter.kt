/*
 * Converts LiveInterpretationStreamingDetails to and from JSON with Moshi. Each field is handled
 * by a String, Int or list-of-broadcasts adapter that is obtained once when the adapter is built.
 * fromJson reads keys in any order, skips unknown ones, and records in a bit mask whether gain and
 * liBroadcastUrls were present. When both were present it calls the primary constructor; otherwise
 * it calls Kotlin's synthetic default-argument constructor through reflection, cached in
 * constructorRef, so the class's defaults fill the absent fields. toJson writes all four keys in a
 * fixed order.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class LiveInterpretationStreamingDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiveInterpretationStreamingDetails>() {
  /**
   * Key order matters: selectName returns the index of the matched key here, and the when branches
   * in fromJson rely on these positions 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language", "gain",
      "liStreamStatus", "liBroadcastUrls")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "gain")

  private val nullableListOfEvenLiveInterpretationBroadcastAdapter:
      JsonAdapter<List<EvenLiveInterpretationBroadcast>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EvenLiveInterpretationBroadcast::class.java), emptySet(), "liBroadcastUrls")

  @Volatile
  private var constructorRef:
      Constructor<LiveInterpretationStreamingDetails>? = null

  override fun fromJson(reader: JsonReader): LiveInterpretationStreamingDetails {
    var language: String? = null
    // This is a placeholder for the primitive int parameter; when gain is absent, the mask makes
    // the constructor use its default instead.
    var gain: Int? = 0
    var liStreamStatus: String? = null
    var liBroadcastUrls: List<EvenLiveInterpretationBroadcast>? = null

    // It starts with every bit set. Clearing bit 1 (value 2) marks gain as read and clearing bit 3
    // (value 8) marks liBroadcastUrls, matching their constructor parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> language = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("language", "language", reader)
        1 -> {
          gain = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gain", "gain", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> liStreamStatus = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("liStreamStatus", "liStreamStatus", reader)
        3 -> {
          // A JSON null is accepted here and still counts as present, unlike the string and int
          // fields, which throw on null.
          liBroadcastUrls = nullableListOfEvenLiveInterpretationBroadcastAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff5 is -1 with bits 1 and 3 cleared, so this branch runs only when both keys
    // appeared. For example, with gain alone the mask is 0xfffffffd, and the reflective branch
    // applies the liBroadcastUrls default.
    if (mask0 == 0xfffffff5.toInt()) {
      return LiveInterpretationStreamingDetails(
        language = language ?: throw Util.missingProperty("language", "language", reader),
        gain = gain!!,
        liStreamStatus = liStreamStatus ?: throw Util.missingProperty("liStreamStatus", 
            "liStreamStatus", reader),
        liBroadcastUrls = liBroadcastUrls
      )
    } else {
      @Suppress("UNCHECKED_CAST") 
      val localConstructor = this.constructorRef ?:
          LiveInterpretationStreamingDetails::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The last two arguments are the mask, where a set bit means use the default, and null for
      // the marker parameter.
      return localConstructor.newInstance(
          language ?: throw Util.missingProperty("language", "language", reader),
          gain,
          liStreamStatus ?: throw Util.missingProperty("liStreamStatus", "liStreamStatus", reader),
          liBroadcastUrls,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LiveInterpretationStreamingDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("gain")
    intAdapter.toJson(writer, value_.gain)
    writer.name("liStreamStatus")
    stringAdapter.toJson(writer, value_.liStreamStatus)
    writer.name("liBroadcastUrls")
    nullableListOfEvenLiveInterpretationBroadcastAdapter.toJson(writer, value_.liBroadcastUrls)
    writer.endObject()
  }

  override fun toString(): String = buildString(79) {
      append("GeneratedJsonAdapter(").append("LiveInterpretationStreamingDetails").append(')') }
}
