/*
 * Converts RecordingUsageInfo to and from a JSON object with four keys named after its properties.
 * fromJson walks the object once, matching each key against the options table and decoding its
 * value into a nullable local with the shared int, float or boolean adapter. Only after the object
 * is closed does it check that all four keys were seen and build the result. toJson writes the
 * same four keys in a fixed order with the same adapters. Unknown keys are skipped on read, while
 * null or absent values fail.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecordingUsageInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordingUsageInfo>() {
    /**
     * selectName returns each name's index in this list, so the order here must match the when
     * branches 0 to 3 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalRecordings",
            "totalRecordingSecondsUsed", "totalRecordingMinutesInPlan", "canRecordMore")

    /**
     * This one int adapter decodes and encodes both int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
            "totalRecordings")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, setOf(),
            "totalRecordingSecondsUsed")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "canRecordMore")

    override fun fromJson(reader: JsonReader): RecordingUsageInfo {
        // The locals start as null so that an absent key can be told apart from a decoded value; a
        // repeated key simply overwrites the earlier value, so the last occurrence wins.
        var totalRecordings: Int? = null
        var totalRecordingSecondsUsed: Float? = null
        var totalRecordingMinutesInPlan: Int? = null
        var canRecordMore: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null property is rejected here rather than stored.
                0 -> totalRecordings = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totalRecordings", "totalRecordings", reader)
                1 -> totalRecordingSecondsUsed = floatAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totalRecordingSecondsUsed", "totalRecordingSecondsUsed",
                        reader)
                2 -> totalRecordingMinutesInPlan = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totalRecordingMinutesInPlan",
                        "totalRecordingMinutesInPlan", reader)
                3 -> canRecordMore = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("canRecordMore", "canRecordMore", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so for {"totalRecordings":3} the error names
        // totalRecordingSecondsUsed first.
        return RecordingUsageInfo(
                totalRecordings = totalRecordings ?: throw Util.missingProperty("totalRecordings",
                        "totalRecordings", reader),
                totalRecordingSecondsUsed = totalRecordingSecondsUsed ?: throw
                        Util.missingProperty("totalRecordingSecondsUsed",
                        "totalRecordingSecondsUsed", reader),
                totalRecordingMinutesInPlan = totalRecordingMinutesInPlan ?: throw
                        Util.missingProperty("totalRecordingMinutesInPlan",
                        "totalRecordingMinutesInPlan", reader),
                canRecordMore = canRecordMore ?: throw Util.missingProperty("canRecordMore",
                        "canRecordMore", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecordingUsageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalRecordings")
        intAdapter.toJson(writer, value_.totalRecordings)
        writer.name("totalRecordingSecondsUsed")
        floatAdapter.toJson(writer, value_.totalRecordingSecondsUsed)
        writer.name("totalRecordingMinutesInPlan")
        intAdapter.toJson(writer, value_.totalRecordingMinutesInPlan)
        writer.name("canRecordMore")
        booleanAdapter.toJson(writer, value_.canRecordMore)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RecordingUsageInfo").append(')')
    }
}
