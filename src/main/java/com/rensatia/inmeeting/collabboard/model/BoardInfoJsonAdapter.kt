/*
 * Converts BoardInfo to and from a JSON object through Moshi. The constructor asks the given Moshi
 * for three delegate adapters, covering non-null strings, nullable strings and longs, and both
 * directions reuse them. fromJson matches each key to an index, stores the decoded value in a
 * local and builds BoardInfo only after the object closes. It throws when a required field is null
 * or missing. toJson writes the nine keys in a fixed order.
 */
package com.rensatia.inmeeting.collabboard.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BoardInfo>() {
  /**
   * The position in this list is the index selectName returns, from "id" at 0 to
   * "lastUpdateDisplayName" at 8, so the when branches below must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "thumbnailUri",
      "creator", "activeServerId", "permission", "creationTimestamp", "lastUpdateTimestamp",
      "lastUpdateDisplayName")

  /**
   * One adapter serves all five required String properties, and the name passed is only the first
   * property that uses it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "thumbnailUri")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "creationTimestamp")

  override fun fromJson(reader: JsonReader): BoardInfo {
    // The locals start as null, so a key that never appears can be detected after the loop, and a
    // repeated key keeps its last value.
    var id: String? = null
    var name: String? = null
    var thumbnailUri: String? = null
    var creator: String? = null
    var activeServerId: String? = null
    var permission: String? = null
    var creationTimestamp: Long? = null
    var lastUpdateTimestamp: Long? = null
    var lastUpdateDisplayName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, while an absent key is caught
        // later when the object is built.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the name and its whole value, including nested objects or arrays, keeps
          // the reader aligned for the next key.
          reader.skipValue()
        }
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // A null value and an absent key both leave the thumbnail null without raising an error.
        2 -> thumbnailUri = nullableStringAdapter.fromJson(reader)
        3 -> creator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creator",
            "creator", reader)
        4 -> activeServerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "activeServerId", "activeServerId", reader)
        5 -> permission = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permission",
            "permission", reader)
        6 -> creationTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "creationTimestamp", "creationTimestamp", reader)
        7 -> lastUpdateTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "lastUpdateTimestamp", "lastUpdateTimestamp", reader)
        8 -> lastUpdateDisplayName = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required fields are checked in argument order. For example, JSON holding only id and name
    // fails on "creator" first.
    return BoardInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        thumbnailUri = thumbnailUri,
        creator = creator ?: throw Util.missingProperty("creator", "creator", reader),
        activeServerId = activeServerId ?: throw Util.missingProperty("activeServerId",
            "activeServerId", reader),
        permission = permission ?: throw Util.missingProperty("permission", "permission", reader),
        creationTimestamp = creationTimestamp ?: throw
            Util.missingProperty("creationTimestamp", "creationTimestamp", reader),
        lastUpdateTimestamp = lastUpdateTimestamp ?: throw
            Util.missingProperty("lastUpdateTimestamp", "lastUpdateTimestamp", reader),
        lastUpdateDisplayName = lastUpdateDisplayName
    )
  }

  override fun toJson(writer: JsonWriter, value_: BoardInfo?) {
    // Writing a null BoardInfo is rejected; callers wrap the adapter with nullSafe to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("thumbnailUri")
    nullableStringAdapter.toJson(writer, value_.thumbnailUri)
    writer.name("creator")
    stringAdapter.toJson(writer, value_.creator)
    writer.name("activeServerId")
    stringAdapter.toJson(writer, value_.activeServerId)
    writer.name("permission")
    stringAdapter.toJson(writer, value_.permission)
    writer.name("creationTimestamp")
    longAdapter.toJson(writer, value_.creationTimestamp)
    writer.name("lastUpdateTimestamp")
    longAdapter.toJson(writer, value_.lastUpdateTimestamp)
    writer.name("lastUpdateDisplayName")
    nullableStringAdapter.toJson(writer, value_.lastUpdateDisplayName)
    writer.endObject()
  }

  /**
   * Produces "GeneratedJsonAdapter(BoardInfo)"; 35 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BoardInfo").append(')')
    }
}
