/*
 * Converts ProvisioningData to and from a JSON object holding a single "users" array. The array
 * goes to a list adapter built from the Moshi instance, which in turn resolves the ProvisionedUser
 * items. With no defaulted parameters there is no mask, and the plain constructor is always used.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ProvisioningDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProvisioningData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("users")

  private val listOfProvisionedUserAdapter: JsonAdapter<List<ProvisionedUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProvisionedUser::class.java),
      emptySet(), "users")

  override fun fromJson(reader: JsonReader): ProvisioningData {
    var users: List<ProvisionedUser>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null array fails here, an empty array yields an empty list, and a repeated
          // key keeps the last array.
          users = this.listOfProvisionedUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users",
              "users", reader)
        }
      }
    }
    reader.endObject()
    // This is checked only after endObject, so a missing key is reported once the whole object has
    // been consumed.
    return ProvisioningData(
        users = users ?: throw Util.missingProperty("users", "users", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: ProvisioningData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    this.listOfProvisionedUserAdapter.toJson(writer, value_.users)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProvisioningData").append(')')
    }
}
