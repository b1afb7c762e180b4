package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ConferenceDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConferenceData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entryPoints")

  private val nullableListOfEntryPointAdapter: JsonAdapter<List<EntryPoint>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EntryPoint::class.java),
      emptySet(), "entryPoints")

  @Volatile
  private var constructorRef: Constructor<ConferenceData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ConferenceData").append(')') }

  /**
   * Unlike the non-null fields elsewhere, an explicit JSON null is accepted here and stored as
   * null.
   */
  override fun fromJson(reader: JsonReader): ConferenceData {
    var entryPoints: List<EntryPoint>? = null
    // Bit 0 stays set until the entryPoints key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          entryPoints = nullableListOfEntryPointAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means the key was seen, possibly with a null value. The primary constructor then
    // takes whatever was decoded.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters have the same types as default values, so we can use a call to the
      // primary constructor of this class, instead of the default constructor. This allows
      // minimizing the code size and avoiding class loading of the DefaultConstructorMarker
      // class which would be flagged as unused code by shrinking tools.
      return ConferenceData(
          entryPoints = entryPoints
      )
    }
    // This path runs only when the key was absent: mask -1 tells the synthetic constructor to use
    // the declared default for entryPoints.
    val localConstructor: Constructor<ConferenceData> = this.constructorRef ?:
        ConferenceData::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        entryPoints,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConferenceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null list is still written with its name. Under Moshi's default writer settings, a null
    // value drops the pending name.
    writer.beginObject()
    writer.name("entryPoints")
    nullableListOfEntryPointAdapter.toJson(writer, value_.entryPoints)
    writer.endObject()
  }
}
