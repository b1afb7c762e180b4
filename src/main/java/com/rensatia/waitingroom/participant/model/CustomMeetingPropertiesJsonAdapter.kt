/*
 * Converts CustomMeetingProperties to and from a JSON object by hand. It reads names through a
 * fixed options table and writes them in that same order. Two shared adapters handle every field's
 * value: one for nullable strings and one for nullable booleans.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
internal class CustomMeetingPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<CustomMeetingProperties>() {
    /**
     * Positions in this list are the indexes that selectName returns, so the when branches in
     * fromJson must keep the same order; inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "welcomeText",
        "waitingText",
        "providerName",
        "providerTitle",
        "providerImage",
        "chiefComplaint",
        "useProfilePicture",
        "useEnterpriseWelcomeText",
        "useEnterpriseWaitingText",
    )
    /**
     * One adapter serves all six text fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "welcomeText",
    )
    /**
     * Uses the boxed Boolean type so that a missing or null flag is held as null rather than
     * false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "useProfilePicture",
    )
    override fun toString(): String = "GeneratedJsonAdapter(CustomMeetingProperties)"
    /**
     * Fields absent from the JSON stay null, and a name seen twice keeps its last value; for
     * example, {"welcomeText":"Hi","extra":1} yields welcomeText "Hi" with every other field null.
     */
    override fun fromJson(reader: JsonReader): CustomMeetingProperties {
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
            // selectName gives the index of a known name in options, or -1 for any other name.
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
                    // Both the name and its value must be skipped so that the reader lands on the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that the caller's reader is positioned after this object.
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
            useEnterpriseWaitingText = useEnterpriseWaitingText,
        )
    }

    /**
     * Writes all nine names in a fixed order matching the options list, so a round trip through
     * fromJson restores every field.
     */
    override fun toJson(writer: JsonWriter, value_: CustomMeetingProperties?) {
        // Accepts only a non-null value; callers that may hold null must use the nullSafe wrapper
        // this message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
