/*
 * Converts EventDateTime to and from a JSON object with the keys dateTime, timeZone and date.
 * fromJson records each key it sees by clearing a bit in a mask. If all three keys were seen, it
 * calls the constructor directly; otherwise it uses a cached reflective constructor that fills in
 * defaults. toJson writes all three keys in a fixed order.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class EventDateTimeJsonAdapter(moshi: Moshi) : JsonAdapter<EventDateTime>() {
    /**
     * Index 0 is dateTime, 1 is timeZone and 2 is date, as the when branches expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateTime", "timeZone", "date")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "dateTime")

    /**
     * This is set on the first object that is missing a key and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<EventDateTime>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EventDateTime {
        var dateTime: String? = null
        var timeZone: String? = null
        var date: String? = null
        // Bits 0 to 2 stay set for keys not seen; unknown keys leave the mask unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    dateTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    timeZone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0x7 cleared, meaning all three keys were present, even if
        // some held JSON null.
        if (mask0 == 0xfffffff8.toInt()) {
            return EventDateTime(
                    dateTime = dateTime,
                    timeZone = timeZone,
                    date = date
            )
        } else {
            // For example, an object with only date gives a mask of -1 & ~4 = 0xfffffffb, so
            // dateTime and timeZone take their null defaults here.
            val localConstructor: Constructor<EventDateTime> = this.constructorRef ?:
            EventDateTime::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(dateTime, timeZone, date, mask0, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EventDateTime?) {
        // A null value throws; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateTime")
        nullableStringAdapter.toJson(writer, value_.dateTime)
        writer.name("timeZone")
        nullableStringAdapter.toJson(writer, value_.timeZone)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }

    /**
     * A capacity of 42 leaves room for the 35-character result.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("EventDateTime")
        append(')')
    }
}
