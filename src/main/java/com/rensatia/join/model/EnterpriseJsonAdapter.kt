/*
 * Converts Enterprise to and from a JSON object with four keys. Reading matches each name against
 * a fixed option list and decodes its value with a Boolean, String or Int adapter fetched once
 * from the given Moshi, skipping other keys. Writing emits the same four keys in order, reusing
 * those adapters.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EnterpriseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Enterprise>() {
  private val options: JsonReader.Options = JsonReader.Options.of("overrideUserEndpoint", "name",
      "defaultEndpoint", "id")

  /**
   * The boxed Boolean type is requested so a JSON null decodes to null instead of failing as a
   * primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "overrideUserEndpoint")

  /**
   * One String adapter serves both name and defaultEndpoint.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * Fields left out of the JSON come back null, so {"id":7} gives Enterprise(null, null, null, 7).
   */
  override fun fromJson(reader: JsonReader): Enterprise {
    var overrideUserEndpoint: Boolean? = null
    var name: String? = null
    var defaultEndpoint: String? = null
    var id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> overrideUserEndpoint = nullableBooleanAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> defaultEndpoint = nullableStringAdapter.fromJson(reader)
        3 -> id = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Enterprise(
        overrideUserEndpoint = overrideUserEndpoint,
        name = name,
        defaultEndpoint = defaultEndpoint,
        id = id
    )
  }

  /**
   * Writes all four keys even when they are null, so a round trip keeps every known key but drops
   * unknown ones.
   */
  override fun toJson(writer: JsonWriter, value_: Enterprise?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("overrideUserEndpoint")
    nullableBooleanAdapter.toJson(writer, value_.overrideUserEndpoint)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("defaultEndpoint")
    nullableStringAdapter.toJson(writer, value_.defaultEndpoint)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Enterprise").append(')')
    }
}
