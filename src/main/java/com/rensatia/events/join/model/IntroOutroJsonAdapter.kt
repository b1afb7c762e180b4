/*
 * Converts IntroOutro values to and from JSON objects with seven keys. The five string fields go
 * through a nullable String adapter and the two intervals through an Int adapter. fromJson gathers
 * each recognised key into a local and records in a bitmask which interval keys were read. It then
 * calls either the primary constructor or, when an interval is absent, the Kotlin defaults
 * constructor, which is looked up once by reflection and cached. toJson writes every key in a
 * fixed order.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class IntroOutroJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IntroOutro>() {
  /**
   * selectName returns the index of the matched name in this list, so the when branches in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("introImgUrl", "outroImgUrl",
      "backgroundImgUrl", "introInterval", "outroInterval", "introImageId", "outroImageId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "introImgUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "introInterval")

  /**
   * Caches the defaults constructor; concurrent first calls may each perform the lookup, and
   * whichever write lands last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<IntroOutro>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("IntroOutro").append(')')
    }

  override fun fromJson(reader: JsonReader): IntroOutro {
    var introImgUrl: String? = null
    var outroImgUrl: String? = null
    var backgroundImgUrl: String? = null
    var introInterval: Int = 0
    var outroInterval: Int = 0
    var introImageId: String? = null
    var outroImageId: String? = null
    // Starts with every bit set. Bit 3 (introInterval) and bit 4 (outroInterval) match those
    // parameters' positions in the constructor and are cleared when their keys are read. A bit
    // still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> introImgUrl = nullableStringAdapter.fromJson(reader)
        1 -> outroImgUrl = nullableStringAdapter.fromJson(reader)
        2 -> backgroundImgUrl = nullableStringAdapter.fromJson(reader)
        3 -> {
          // An explicit JSON null for an interval is rejected here, unlike the string keys, which
          // accept null.
          introInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("introInterval",
              "introInterval", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          outroInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outroInterval",
              "outroInterval", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> introImageId = nullableStringAdapter.fromJson(reader)
        6 -> outroImageId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 3 and 4 cleared, so this holds only when both intervals were
    // read. For example, reading only introInterval leaves 0xfffffff7, which takes the reflective
    // branch, where outroInterval's default replaces the local 0.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are present.
      return IntroOutro(
        introImgUrl = introImgUrl,
        outroImgUrl = outroImgUrl,
        backgroundImgUrl = backgroundImgUrl,
        introInterval = introInterval,
        outroInterval = outroInterval,
        introImageId = introImageId,
        outroImageId = outroImageId,
      )
    } else {
      //  Reflectively invoke the synthetic defaults constructor (which contains default values)
     @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          IntroOutro::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing mask and null fill the two extra parameters of the defaults constructor, and
      // absent string keys are passed as null.
      return localConstructor.newInstance(
        introImgUrl,
        outroImgUrl,
        backgroundImgUrl,
        introInterval,
        outroInterval,
        introImageId,
        outroImageId,
        mask0,
        null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: IntroOutro?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("introImgUrl")
    nullableStringAdapter.toJson(writer, value_.introImgUrl)
    writer.name("outroImgUrl")
    nullableStringAdapter.toJson(writer, value_.outroImgUrl)
    writer.name("backgroundImgUrl")
    nullableStringAdapter.toJson(writer, value_.backgroundImgUrl)
    writer.name("introInterval")
    intAdapter.toJson(writer, value_.introInterval)
    writer.name("outroInterval")
    intAdapter.toJson(writer, value_.outroInterval)
    writer.name("introImageId")
    nullableStringAdapter.toJson(writer, value_.introImageId)
    writer.name("outroImageId")
    nullableStringAdapter.toJson(writer, value_.outroImageId)
    writer.endObject()
  }
}
