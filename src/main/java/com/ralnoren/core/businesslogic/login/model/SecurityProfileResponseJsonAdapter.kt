/*
 * Maps SecurityProfileResponse to and from a JSON object with a required "authenticationType"
 * string and an optional, nullable "enterpriseId". The index that selectName returns picks the
 * matching adapter, and unknown keys are skipped. Reading rejects a null or missing
 * authenticationType, while a missing enterpriseId is left null. Writing emits both keys in a
 * fixed order, writing enterpriseId as JSON null when it is unset.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecurityProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SecurityProfileResponse>() {
    /**
     * The order of names here fixes the indices 0 and 1 that the when branches in fromJson match
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authenticationType",
            "enterpriseId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "authenticationType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "enterpriseId")

    override fun toString(): String = "GeneratedJsonAdapter(SecurityProfileResponse)"

    override fun fromJson(reader: JsonReader): SecurityProfileResponse {
        reader.beginObject()
        var authenticationType: String? = null
        var enterpriseId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null throws at once, so a null after the loop can only mean the key was
                // absent, which the constructor call below rejects.
                0 -> authenticationType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authenticationType", "authenticationType", reader)
                // An explicit null and an absent key both end as null and cannot be told apart
                // afterwards.
                1 -> enterpriseId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SecurityProfileResponse(
            authenticationType = authenticationType ?: throw
            Util.missingProperty("authenticationType", "authenticationType", reader),
            enterpriseId = enterpriseId
        )
    }

    override fun toJson(writer: JsonWriter, value_: SecurityProfileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authenticationType")
        stringAdapter.toJson(writer, value_.authenticationType)
        writer.name("enterpriseId")
        nullableStringAdapter.toJson(writer, value_.enterpriseId)
        writer.endObject()
    }
}
