/*
 * Converts DialinNumber to and from a JSON object with keys alternate, us and us_tollfree. Only
 * alternate has a default, so fromJson tracks its presence in a bit mask while us and usTollFree
 * simply become null when absent. If alternate was read, the primary constructor is called
 * directly; otherwise a reflectively found constructor taking the mask applies the default. toJson
 * always writes all three keys.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class DialinNumberJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DialinNumber>() {
  private val options: JsonReader.Options = JsonReader.Options.of("alternate", "us",
      "us_tollfree")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "alternate")

  @Volatile
  private var constructorRef: Constructor<DialinNumber>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DialinNumber").append(')') }

  override fun fromJson(reader: JsonReader): DialinNumber {
    // All bits start set (-1), meaning every defaultable parameter is treated as missing; bit 0
    // belongs to alternate.
    var mask0 = -1
    var alternate: String? = null
    var us: String? = null
    var usTollFree: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          alternate = nullableStringAdapter.fromJson(reader)
          // Mark "alternate" as present so its default is not applied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> us = nullableStringAdapter.fromJson(reader)
        2 -> usTollFree = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 and 0xfffffffe gives 0xfffffffe (-2), so equality means alternate was read and no default
    // remains to apply.
    if (mask0 == 0xfffffffe.toInt()) {
      return DialinNumber(
          alternate = alternate,
          us = us,
          usTollFree = usTollFree
      )
    } else {
      // Missing values fall back to the defaults through the synthetic constructor.
      val localConstructor: Constructor<DialinNumber> = this.constructorRef
          ?: DialinNumber::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // mask0 tells the constructor which parameters take defaults; with bit 0 still set,
      // alternate receives its default of null.
      return localConstructor.newInstance(
          alternate,
          us,
          usTollFree,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DialinNumber?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alternate")
    nullableStringAdapter.toJson(writer, value_.alternate)
    writer.name("us")
    nullableStringAdapter.toJson(writer, value_.us)
    writer.name("us_tollfree")
    nullableStringAdapter.toJson(writer, value_.usTollFree)
    writer.endObject()
  }
}
