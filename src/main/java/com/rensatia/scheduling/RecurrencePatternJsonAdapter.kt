/*
 * Converts RecurrencePattern to and from a flat JSON object of seven keys, using one shared
 * adapter for the three String fields and one for the four Int fields. fromJson fills local
 * variables as keys arrive, in any order, then builds the object once the closing brace is
 * consumed. No constructor bitmask is needed because the class declares no default values, so a
 * key that never appears simply leaves its field null. toJson emits all seven keys in a fixed
 * order.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecurrencePatternJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RecurrencePattern>() {
    /**
     * The position of each name here is the index matched in fromJson's when branches, so
     * reordering this list requires reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("monthOfYear",
            "dayOfMonth", "weekOfMonth", "daysOfWeekMask", "recurrenceCount", "recurrenceType",
            "frequency")

    /**
     * The name passed after emptySet() is only the property name Moshi associates with this
     * adapter; the same adapter then serves weekOfMonth and recurrenceType as well.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "monthOfYear")

    /**
     * Serves dayOfMonth, daysOfWeekMask, recurrenceCount and frequency alike, since all four are
     * nullable Ints.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "dayOfMonth")

    override fun toString(): String = "GeneratedJsonAdapter(RecurrencePattern)"

    override fun fromJson(reader: JsonReader): RecurrencePattern {
        var monthOfYear: String? = null
        var dayOfMonth: Int? = null
        var weekOfMonth: String? = null
        var daysOfWeekMask: Int? = null
        var recurrenceCount: Int? = null
        var recurrenceType: String? = null
        var frequency: Int? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one. For example, "frequency":1
        // followed by "frequency":2 yields frequency 2.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> monthOfYear = stringAdapter.fromJson(reader)
                1 -> dayOfMonth = intAdapter.fromJson(reader)
                2 -> weekOfMonth = stringAdapter.fromJson(reader)
                3 -> daysOfWeekMask = intAdapter.fromJson(reader)
                4 -> recurrenceCount = intAdapter.fromJson(reader)
                5 -> recurrenceType = stringAdapter.fromJson(reader)
                6 -> frequency = intAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Any field whose key was absent stays at its initial null.
        return RecurrencePattern(
                monthOfYear = monthOfYear,
                dayOfMonth = dayOfMonth,
                weekOfMonth = weekOfMonth,
                daysOfWeekMask = daysOfWeekMask,
                recurrenceCount = recurrenceCount,
                recurrenceType = recurrenceType,
                frequency = frequency
        )
    }

    override fun toJson(writer: JsonWriter, value: RecurrencePattern?) {
        // A null value is rejected here rather than written as JSON null; nullable writes go
        // through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, so the output always has all seven
        // names.
        writer.beginObject()
        writer.name("monthOfYear")
        stringAdapter.toJson(writer, value.monthOfYear)
        writer.name("dayOfMonth")
        intAdapter.toJson(writer, value.dayOfMonth)
        writer.name("weekOfMonth")
        stringAdapter.toJson(writer, value.weekOfMonth)
        writer.name("daysOfWeekMask")
        intAdapter.toJson(writer, value.daysOfWeekMask)
        writer.name("recurrenceCount")
        intAdapter.toJson(writer, value.recurrenceCount)
        writer.name("recurrenceType")
        stringAdapter.toJson(writer, value.recurrenceType)
        writer.name("frequency")
        intAdapter.toJson(writer, value.frequency)
        writer.endObject()
    }
}
