/*
 * Reads and writes UserFeatures as a JSON object with keys "name", "editable" and "available"
 * through Moshi's streaming API. fromJson collects each known key into a nullable local and skips
 * anything else. It builds the object only after the closing brace, so all three keys must be
 * present and non-null. toJson emits the same three keys in that fixed order and rejects a null
 * value.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserFeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<UserFeatures>() {

  /**
   * selectName returns a key's position in this list (name 0, editable 1, available 2), or -1 for
   * any other key; the when below branches on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "editable", "available")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * One boolean adapter serves both the editable and the available fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "editable")

  override fun fromJson(reader: JsonReader): UserFeatures {
    var name: String? = null
    var editable: Boolean? = null
    var available: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For each field, a JSON null throws unexpectedNull at once, while an absent key is caught
      // later by missingProperty at construction.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> editable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editable",
            "editable", reader)
        2 -> available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
            "available", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserFeatures(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        editable = editable ?: throw Util.missingProperty("editable", "editable", reader),
        available = available ?: throw Util.missingProperty("available", "available", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserFeatures?) {
    // Writing a null UserFeatures throws, so callers must wrap the adapter with nullSafe() to emit
    // JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("editable")
    booleanAdapter.toJson(writer, value.editable)
    writer.name("available")
    booleanAdapter.toJson(writer, value.available)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserFeatures)"
}
