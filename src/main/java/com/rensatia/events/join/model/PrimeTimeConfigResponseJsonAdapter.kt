/*
 * Converts between JSON and PrimeTimeConfigResponse with Moshi, mapping its one property
 * primeTmeBaseUrl to the JSON key LIVE_A2M_API_URL. fromJson matches each key against options and
 * builds the response only after endObject. toJson writes that single key back.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrimeTimeConfigResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrimeTimeConfigResponse>() {
  /**
   * Index 0 is the only result selectName can return for a match here; every other key comes back
   * as -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("LIVE_A2M_API_URL")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "primeTmeBaseUrl")

  override fun toString(): String = "GeneratedJsonAdapter(PrimeTimeConfigResponse)"

  override fun fromJson(reader: JsonReader): PrimeTimeConfigResponse {
    var primeTmeBaseUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here with unexpectedNull, while a key that never appears
          // is caught after the loop by missingProperty, so the two cases raise different errors.
          primeTmeBaseUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primeTmeBaseUrl", "LIVE_A2M_API_URL", reader)
        }
        else -> Unit
      }
    }
    reader.endObject()
    return PrimeTimeConfigResponse(
      primeTmeBaseUrl = primeTmeBaseUrl ?: throw Util.missingProperty("primeTmeBaseUrl", "LIVE_A2M_API_URL", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: PrimeTimeConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("LIVE_A2M_API_URL")
    stringAdapter.toJson(writer, value_.primeTmeBaseUrl)
    writer.endObject()
  }
}
