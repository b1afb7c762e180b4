/*
 * Converts ProvisioningData to and from a JSON object with a single users key. The list itself
 * goes through a Moshi adapter for List<ProvisionedUser>, which uses the ProvisionedUser adapter
 * for each element.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "ConstructorParameterNaming", "DEPRECATION", "RedundantVisibilityModifier", "RedundantModifier",
        "Unused", "SimplifyBooleanWithConstants", "LocalVariableName")
public class ProvisioningDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProvisioningData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("users")

  /**
   * Built from a parameterized List type, so Moshi resolves the element adapter from the given
   * Moshi instance.
   */
  private val listOfProvisionedUserAdapter: JsonAdapter<List<ProvisionedUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProvisionedUser::class.java),
      emptySet(), "users")

  override fun fromJson(reader: JsonReader): ProvisioningData {
    var users: List<ProvisionedUser>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null users value throws here, and any other key is skipped.
        0 -> users = this.listOfProvisionedUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "users", "users", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without users throws missingProperty, while an empty list is accepted.
    return ProvisioningData(
        users = users ?: throw Util.missingProperty("users", "users", reader)
    )
  }

  /**
   * Throws on a null value; wrap the adapter with nullSafe() to write nullable fields.
   */
  override fun toJson(writer: JsonWriter, value_: ProvisioningData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    this.listOfProvisionedUserAdapter.toJson(writer, value_.users)

    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProvisioningData").append(')') }
}
