/*
 * Reads and writes Data as a JSON object with one key, containerHeight, read through a nullable
 * Integer adapter. Other keys are skipped. When containerHeight is missing, a cached reflective
 * constructor applies the class default instead.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("containerHeight")

  private val containerHeightAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "containerHeight")

  @Volatile
  private var constructorRef: Constructor<Data>? = null

  override fun fromJson(reader: JsonReader): Data {
    var containerHeight: Int? = null
    // Only bit 0 is used, and it is cleared once containerHeight is read, even when the value is
    // JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          containerHeight = containerHeightAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means the key appeared; for {} the mask stays -1 and the synthetic constructor
    // fills in the default of null.
    if (mask0 == 0xfffffffe.toInt()) {
      return Data(
          containerHeight = containerHeight
      )
    } else {
      val localConstructorRef = constructorRef
      val constructor: Constructor<Data> = if (localConstructorRef == null) {
        // Looked up once and kept in the volatile field; a race only repeats the lookup.
        Data::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
      } else {
        localConstructorRef
      }
      return constructor.newInstance(
          containerHeight,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Data?) {
    // Null input throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("containerHeight")
    containerHeightAdapter.toJson(writer, value_.containerHeight)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Data)"
}
