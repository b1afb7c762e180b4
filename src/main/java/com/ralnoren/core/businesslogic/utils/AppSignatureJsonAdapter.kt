/*
 * Reads and writes AppSignature for Moshi as a JSON object with two required string fields.
 * fromJson matches names through the options table, hands each value to one shared String adapter,
 * and builds the result only after the whole object has been read. toJson writes both fields in a
 * fixed order.
 */
package com.ralnoren.core.businesslogic.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppSignatureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppSignature>() {
  /**
   * These positions are what selectName returns: 0 for the Play Store field and 1 for the Firebase
   * field, while any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playStoreMD5Fingerprint",
      "firebaseMD5Fingerprint")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "playStoreMD5Fingerprint")

  override fun toString(): String = "GeneratedJsonAdapter(AppSignature)"

  override fun fromJson(reader: JsonReader): AppSignature {
    var playStoreMD5Fingerprint: String? = null
    var firebaseMD5Fingerprint: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, and a repeated name overwrites the earlier value.
        0 -> playStoreMD5Fingerprint = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playStoreMD5Fingerprint", "playStoreMD5Fingerprint", reader)
        1 -> firebaseMD5Fingerprint = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("firebaseMD5Fingerprint", "firebaseMD5Fingerprint", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field absent from the object throws missingProperty instead of falling back to a default.
    return AppSignature(
        playStoreMD5Fingerprint = playStoreMD5Fingerprint ?: throw
            Util.missingProperty("playStoreMD5Fingerprint", "playStoreMD5Fingerprint", reader),
        firebaseMD5Fingerprint = firebaseMD5Fingerprint ?: throw
            Util.missingProperty("firebaseMD5Fingerprint", "firebaseMD5Fingerprint", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppSignature?) {
    if (value == null) {
      // Null is rejected here; wrapping this adapter with nullSafe() lets it write JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playStoreMD5Fingerprint")
    stringAdapter.toJson(writer, value.playStoreMD5Fingerprint)
    writer.name("firebaseMD5Fingerprint")
    stringAdapter.toJson(writer, value.firebaseMD5Fingerprint)
    writer.endObject()
  }
}
