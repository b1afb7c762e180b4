/*
 * Converts JoinEventEndpointDetail to and from a JSON object with browser, os and epType keys.
 * fromJson reads known keys into locals, skips unknown ones, and records each key it sees by
 * clearing one bit of a mask. If all three keys were present, it calls the constructor directly.
 * Otherwise a reflected defaults constructor, cached in constructorRef, fills the missing fields
 * from their Kotlin defaults.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JoinEventEndpointDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JoinEventEndpointDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("browser", "os", "epType")

  /**
   * The non-null adapter serves both browser and epType, while os uses the nullable one.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "browser")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "os")

  @Volatile
  private var constructorRef: Constructor<JoinEventEndpointDetail>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("JoinEventEndpointDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): JoinEventEndpointDetail {
    var browser: String? = null
    var os: String? = null
    var epType: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          browser = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here instead of taking the default, because the default
          // applies only when the key is missing.
          if (browser == null) {
            throw Util.unexpectedNull("browser", "browser", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          os = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          epType = stringAdapter.fromJson(reader)
          if (epType == null) {
            throw Util.unexpectedNull("epType", "epType", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three bits cleared means every key arrived: -1 and ~1, ~2 and ~4 gives 0xfffffff8, and
    // both non-null fields were already checked.
    if (mask0 == 0xfffffff8.toInt()) {
      return JoinEventEndpointDetail(
        browser = browser!!,
        os = os,
        epType = epType!!
      )
    }
    val localConstructor: Constructor<JoinEventEndpointDetail> = this.constructorRef ?:
        JoinEventEndpointDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // For example, JSON with only os leaves the mask at 0xfffffffd, so bits 0 and 2 select the
    // defaults for browser and epType. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
      browser,
      os,
      epType,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: JoinEventEndpointDetail?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("browser")
    stringAdapter.toJson(writer, value_.browser)

    writer.name("os")
    nullableStringAdapter.toJson(writer, value_.os)

    writer.name("epType")
    stringAdapter.toJson(writer, value_.epType)

    writer.endObject()
  }
}
