/*
 * Converts between UserBasicDetailResponse and a JSON object keyed "user" and "enterprise", using
 * Moshi's streaming reader and writer. fromJson reads each known key into a local and skips
 * unknown ones. It builds the response only after endObject, so a missing "user" fails while a
 * missing "enterprise" becomes null. toJson writes both keys in that fixed order.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserBasicDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserBasicDetailResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("user", "enterprise")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "userId")

  /**
   * The boxed Long type gets a null-tolerant adapter, so "enterprise": null reads back as null
   * rather than failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "enterpriseId")

  override fun fromJson(reader: JsonReader): UserBasicDetailResponse {
    var userId: Long? = null
    var enterpriseId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under "user" raises an error instead of being stored, and a repeated key
        // overwrites the earlier value.
        0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user",
            reader)
        1 -> enterpriseId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserBasicDetailResponse(
        userId = userId ?: throw Util.missingProperty("userId", "user", reader),
        enterpriseId = enterpriseId
    )
  }

  override fun toJson(writer: JsonWriter, value: UserBasicDetailResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    longAdapter.toJson(writer, value.userId)
    writer.name("enterprise")
    nullableLongAdapter.toJson(writer, value.enterpriseId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserBasicDetailResponse)"
}
