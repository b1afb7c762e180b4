/*
 * Converts DesResponse to and from JSON with Moshi. fromJson reads resourceUrl and id through one
 * string adapter, clears one mask bit per key present, and skips any other key. When both keys
 * appear it calls the constructor directly; otherwise it uses a reflective default-argument
 * constructor, cached in constructorRef, so that absent fields take their declared null defaults.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DesResponse>() {
  /**
   * Index 0 matches mask bit 0 and index 1 matches bit 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceUrl", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceUrl")

  @Volatile
  private var constructorRef: Constructor<DesResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DesResponse)"

  override fun fromJson(reader: JsonReader): DesResponse {
    var resourceUrl: String? = null
    var id: String? = null
    // -1 sets all bits; a key's bit is cleared once that key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared, meaning both keys were present; {"id":"x"} leaves
    // 0xfffffffe and takes the reflective path.
    return if (mask == 0xfffffffc.toInt()) {
      DesResponse(
          resourceUrl = resourceUrl,
          id = id
      )
    } else {
      // The constructor takes the two strings, the Int mask and the marker, and is looked up only
      // once.
      val localConstructor: Constructor<DesResponse> = this.constructorRef ?:
          DesResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          resourceUrl,
          id,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws; nullSafe() is needed to write one.
   */
  override fun toJson(writer: JsonWriter, value_: DesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceUrl")
    nullableStringAdapter.toJson(writer, value_.resourceUrl)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
