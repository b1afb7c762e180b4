/*
 * Converts AddOnPlans to and from a JSON object with the keys planId, planName and status, all of
 * them nullable. Reading fills three locals that start as null, so a missing key and a JSON null
 * both yield null, and neither a mask nor reflection is needed. Writing emits the three keys in a
 * fixed order.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddOnPlansJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddOnPlans>() {
    /**
     * Indices 0 to 2 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("planId", "planName", "status")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "planId")

    /**
     * Shared by planName and status, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "planName")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("AddOnPlans").append(')') }

    override fun fromJson(reader: JsonReader): AddOnPlans {
        var planId: Int? = null
        var planName: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> planId = nullableIntAdapter.fromJson(reader)
                1 -> planName = nullableStringAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AddOnPlans(
                planId = planId,
                planName = planName,
                status = status
            )
    }

    /**
     * Null fields reach the adapters and are written as JSON nulls, but whether the writer keeps
     * those keys depends on its serializeNulls setting; a null AddOnPlans itself throws below.
     */
    override fun toJson(writer: JsonWriter, value_: AddOnPlans?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("planId")
        nullableIntAdapter.toJson(writer, value_.planId)
        writer.name("planName")
        nullableStringAdapter.toJson(writer, value_.planName)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
