/*
 * Converts PersonalMeeting to and from JSON. While reading, a bit mask tracks which of the three
 * keys appeared. If all of them did, it calls the constructor directly. Otherwise it calls
 * Kotlin's synthetic defaults constructor by reflection, so absent properties take their declared
 * defaults. Writing emits the three keys in a fixed order.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonalMeetingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalMeeting>() {
    private val options: JsonReader.Options = JsonReader.Options.of("addAttendeePasscode", "title",
        "attendeePasscode")

    /**
     * javaObjectType asks for the boxed Boolean, so the adapter can return and accept null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "addAttendeePasscode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This field is volatile so that a constructor found by one thread is visible to others. Two
     * threads racing here at worst each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<PersonalMeeting>? = null

    override fun fromJson(reader: JsonReader): PersonalMeeting {
        var addAttendeePasscode: Boolean? = null
        var title: String? = null
        var attendeePasscode: String? = null
        // The mask starts with every bit set. Bits 0x01, 0x02 and 0x04 are cleared as each key is
        // read, so a bit still set means that parameter needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    addAttendeePasscode = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    attendeePasscode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three keys read, mask0 is -1 with its low three bits cleared, which equals
        // 0xfffffff8. If only title arrived, mask0 is 0xfffffffd and bits 0x01 and 0x04 remain
        // set, so the reflective branch runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PersonalMeeting(
                    addAttendeePasscode = addAttendeePasscode,
                    title = title,
                    attendeePasscode = attendeePasscode
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PersonalMeeting> = this.constructorRef ?:
                    PersonalMeeting::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The constructor reads the set bits of mask0 to decide which of the passed arguments
            // to replace with defaults. The final null fills the marker parameter that identifies
            // this constructor.
            return localConstructor.newInstance(
                    addAttendeePasscode, // $mask == 0x00000001
                    title, // $mask == 0x00000002
                    attendeePasscode, // $mask == 0x00000004
                    mask0, // $mask
                    null, // $default: DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PersonalMeeting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addAttendeePasscode")
        nullableBooleanAdapter.toJson(writer, value_.addAttendeePasscode)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("attendeePasscode")
        nullableStringAdapter.toJson(writer, value_.attendeePasscode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PersonalMeeting)"
}
