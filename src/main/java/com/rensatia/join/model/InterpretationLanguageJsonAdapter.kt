/*
 * Converts InterpretationLanguage to and from a JSON object with three required string keys, using
 * one non-null String adapter for all of them. fromJson accepts the keys in any order, collects
 * them into nullable locals, and builds the object only after endObject.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InterpretationLanguageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InterpretationLanguage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "language", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): InterpretationLanguage {
    var code: String? = null
    var language: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Indexes 0, 1 and 2 follow the order in options: code, language, id. An explicit null
        // fails here, as soon as it is read.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Extra keys are skipped with their values, so unknown fields never cause a failure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"code":"en","language":"English"} the loop ends with id null, so the id check throws a
    // missing-property error after the whole object is consumed.
    return InterpretationLanguage(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        language = language ?: throw Util.missingProperty("language", "language", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: InterpretationLanguage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the fixed order code, language, id.
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(InterpretationLanguage)"
}
