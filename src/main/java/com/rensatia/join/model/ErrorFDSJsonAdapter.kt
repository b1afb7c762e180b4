/*
 * Converts between ErrorFDS values and JSON objects through Moshi, reading and writing one
 * required integer key, fdsCode. fromJson walks the object's keys and hands the number to the Int
 * adapter, which is taken from the Moshi instance at construction.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorFDSJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorFDS>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fdsCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "fdsCode")

  override fun fromJson(reader: JsonReader): ErrorFDS {
    var fdsCode: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for fdsCode throws at once instead of being treated as absent.
        0 -> fdsCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fdsCode",
            "fdsCode", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {} the loop ends with fdsCode still null, so this throws a missing-property error;
    // a repeated key keeps the last value read.
    return ErrorFDS(
        fdsCode = fdsCode ?: throw Util.missingProperty("fdsCode", "fdsCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorFDS?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fdsCode")
    intAdapter.toJson(writer, value_.fdsCode)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ErrorFDS)"
}
