/*
 * Converts Value to and from a JSON object with the keys name and mobileLogoUrl, using one shared
 * String adapter for both fields. Reading collects each field into a nullable local as keys arrive
 * in any order, skips unknown keys, and builds the Value only after the object closes. Both fields
 * are required and non-null in both directions.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Value>() {
  /**
   * The key order here sets the indexes that the when branches in fromJson match: 0 is name and 1
   * is mobileLogoUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name","mobileLogoUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun toString(): String = "GeneratedJsonAdapter(Value)"

  public override fun fromJson(reader: JsonReader): Value {
    var name: String? = null
    var brandLogoUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, while an absent key fails only after the whole
        // object has been read.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> brandLogoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandLogoUrl", "mobileLogoUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return Value(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        brandLogoUrl = brandLogoUrl ?: throw Util.missingProperty("brandLogoUrl", "mobileLogoUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Value?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("mobileLogoUrl")
    stringAdapter.toJson(writer, value_.brandLogoUrl)
    writer.endObject()
  }
}
