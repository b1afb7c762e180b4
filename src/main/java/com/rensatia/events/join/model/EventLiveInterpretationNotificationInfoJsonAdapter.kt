/*
 * Converts EventLiveInterpretationNotificationInfo to and from a JSON object with its two property
 * keys, using a boolean adapter and a nullable List<String> adapter from Moshi. fromJson collects
 * the fields and records in a two-bit mask which ones were present. It then chooses between the
 * direct constructor and a cached reflective default-argument constructor. toJson always writes
 * both keys, including a null language list.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventLiveInterpretationNotificationInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventLiveInterpretationNotificationInfo>() {
    /**
     * The position of each key in this list gives the indexes 0 and 1 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "liveInterpretationActive", "liveInterpretationActiveLanguages")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "liveInterpretationActive")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "liveInterpretationActiveLanguages")

    @Volatile
    private var constructorRef: Constructor<EventLiveInterpretationNotificationInfo>? = null

    override fun fromJson(reader: JsonReader): EventLiveInterpretationNotificationInfo {
        var liveInterpretationActive: Boolean? = false
        var liveInterpretationActiveLanguages: List<String>? = null
        // Bit 0b01 clears when the active flag is read and 0b10 when the language list is, so both
        // present gives 0xfffffffc, which is -4. If only the flag is present, the mask is -2, so
        // the languages default to null through the reflective path.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null flag is an error, unlike the language list, which accepts null.
                    liveInterpretationActive = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("liveInterpretationActive",
                            "liveInterpretationActive", reader)
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    liveInterpretationActiveLanguages = nullableListOfStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the list counts as present
                    // and is passed on as null.
                    mask = mask and 0b10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == 0xfffffffc.toInt()) {
            EventLiveInterpretationNotificationInfo(
                liveInterpretationActive = liveInterpretationActive!!,
                liveInterpretationActiveLanguages = liveInterpretationActiveLanguages
            )
        } else {
            // Cached on first use, this constructor takes the data class defaults, false and null,
            // for each set mask bit.
            val constructorRef = this.constructorRef ?:
                EventLiveInterpretationNotificationInfo::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef.newInstance(
                liveInterpretationActive,
                liveInterpretationActiveLanguages,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EventLiveInterpretationNotificationInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("liveInterpretationActive")
        booleanAdapter.toJson(writer, value_.liveInterpretationActive)
        writer.name("liveInterpretationActiveLanguages")
        nullableListOfStringAdapter.toJson(writer, value_.liveInterpretationActiveLanguages)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventLiveInterpretationNotificationInfo)"
}
