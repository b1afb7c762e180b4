/*
 * Reads and writes CustomMeetingProperties as a flat JSON object with six string keys and three
 * boolean keys. fromJson keeps one local per property, fills them as keys arrive in any order, and
 * builds the object once the closing brace is reached. toJson emits all nine keys in a fixed
 * order. One string adapter and one boolean adapter, both obtained from the Moshi instance at
 * construction, serve every field of their type.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CustomMeetingPropertiesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomMeetingProperties>() {
  /**
   * Each name's position here is the index selectName returns, so the when branches in fromJson
   * depend on this exact order. For example, useProfilePicture sits at position 6 and is handled
   * by branch 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("welcomeText",
      "waitingText", "providerName", "providerTitle", "providerImage", "chiefComplaint",
      "useProfilePicture", "useEnterpriseWelcomeText", "useEnterpriseWaitingText")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "welcomeText")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "useProfilePicture")

  override fun toString(): String = "GeneratedJsonAdapter(CustomMeetingProperties)"

  override fun fromJson(reader: JsonReader): CustomMeetingProperties {
    // Each local starts as null, so a key missing from the JSON yields a null property. If a key
    // appears twice, the later value overwrites the earlier one.
    var welcomeText: String? = null
    var waitingText: String? = null
    var providerName: String? = null
    var providerTitle: String? = null
    var providerImage: String? = null
    var chiefComplaint: String? = null
    var useProfilePicture: Boolean? = null
    var useEnterpriseWelcomeText: Boolean? = null
    var useEnterpriseWaitingText: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> welcomeText = nullableStringAdapter.fromJson(reader)
        1 -> waitingText = nullableStringAdapter.fromJson(reader)
        2 -> providerName = nullableStringAdapter.fromJson(reader)
        3 -> providerTitle = nullableStringAdapter.fromJson(reader)
        4 -> providerImage = nullableStringAdapter.fromJson(reader)
        5 -> chiefComplaint = nullableStringAdapter.fromJson(reader)
        6 -> useProfilePicture = nullableBooleanAdapter.fromJson(reader)
        7 -> useEnterpriseWelcomeText = nullableBooleanAdapter.fromJson(reader)
        8 -> useEnterpriseWaitingText = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CustomMeetingProperties(
        welcomeText = welcomeText,
        waitingText = waitingText,
        providerName = providerName,
        providerTitle = providerTitle,
        providerImage = providerImage,
        chiefComplaint = chiefComplaint,
        useProfilePicture = useProfilePicture,
        useEnterpriseWelcomeText = useEnterpriseWelcomeText,
        useEnterpriseWaitingText = useEnterpriseWaitingText
    )
  }

  override fun toJson(writer: JsonWriter, value_: CustomMeetingProperties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its value is null. Under Moshi's JsonWriter defaults, a null
    // value drops that name from the output unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("welcomeText")
    nullableStringAdapter.toJson(writer, value_.welcomeText)
    writer.name("waitingText")
    nullableStringAdapter.toJson(writer, value_.waitingText)
    writer.name("providerName")
    nullableStringAdapter.toJson(writer, value_.providerName)
    writer.name("providerTitle")
    nullableStringAdapter.toJson(writer, value_.providerTitle)
    writer.name("providerImage")
    nullableStringAdapter.toJson(writer, value_.providerImage)
    writer.name("chiefComplaint")
    nullableStringAdapter.toJson(writer, value_.chiefComplaint)
    writer.name("useProfilePicture")
    nullableBooleanAdapter.toJson(writer, value_.useProfilePicture)
    writer.name("useEnterpriseWelcomeText")
    nullableBooleanAdapter.toJson(writer, value_.useEnterpriseWelcomeText)
    writer.name("useEnterpriseWaitingText")
    nullableBooleanAdapter.toJson(writer, value_.useEnterpriseWaitingText)
    writer.endObject()
  }
}
