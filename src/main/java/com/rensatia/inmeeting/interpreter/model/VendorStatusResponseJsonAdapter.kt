/*
 * Converts VendorStatusResponse to and from a JSON object with "id" and "status" fields. Both
 * fields are read and written through one shared nullable-string adapter. Reading matches field
 * names by their position in options and drops unknown fields, so a field that is absent stays
 * null. Writing emits the names in the fixed order id, then status.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VendorStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VendorStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  public override fun fromJson(reader: JsonReader): VendorStatusResponse {
    var id: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options: 0 for "id", 1 for "status", and -1 for any
      // other name, which is then skipped along with its value.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> status = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VendorStatusResponse(
        id = id,
        status = status
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VendorStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VendorStatusResponse").append(')') }
}
