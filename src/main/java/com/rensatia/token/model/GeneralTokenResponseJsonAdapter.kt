/*
 * Reads and writes GeneralTokenResponse as JSON, passing each field to a String or primitive long
 * adapter obtained once from Moshi. Reading matches each key against the options table by index,
 * skips unknown keys, and builds the object only after the closing brace, so both keys must be
 * present and non-null. Writing always emits access_token and then expires_in.
 */
package com.rensatia.token.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GeneralTokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeneralTokenResponse>() {
  /**
   * selectName returns positions in this list, so index 0 is access_token and index 1 is
   * expires_in; the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(),
      "expiresIn")

  public override fun fromJson(reader: JsonReader): GeneralTokenResponse {
    var accessToken: String? = null
    var expiresIn: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once; if a key repeats, the later value overwrites the earlier
        // one.
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "access_token", reader)
        1 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
            "expires_in", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed because selectName returns -1 without consuming the unmatched
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws here; for example {"access_token":"a"} fails on expiresIn.
    return GeneralTokenResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GeneralTokenResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("expires_in")
    longAdapter.toJson(writer, value.expiresIn)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GeneralTokenResponse").append(')') }
}
