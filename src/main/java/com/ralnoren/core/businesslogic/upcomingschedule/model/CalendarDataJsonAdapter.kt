/*
 * Converts CalendarData to and from a JSON object with Moshi, mapping 23 JSON names to constructor
 * parameters. fromJson reads keys in any order through the options table and clears one bit of an
 * int mask for each key it reads. When every key was read it calls the primary constructor.
 * Otherwise it calls a default-arguments constructor, found by reflection and cached in
 * constructorRef. toJson writes every property under the same names in the same order, so both
 * directions share one name mapping. The per-type adapters are fetched from the Moshi instance
 * once, at construction, and reused on every call.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalendarDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalendarData>() {
    /**
     * Filled by fromJson the first time a key is missing. Being volatile, a reference stored by
     * one thread is visible to others. Concurrent first calls may each look the constructor up,
     * and each stores an equal reference.
     */
    @Volatile
    private var constructorRef: Constructor<CalendarData>? = null

    /**
     * Index order here is the contract for fromJson's branches and bit positions: index 3,
     * "start", fills startTime and clears bit 3. Several JSON names differ from the properties
     * they fill, e.g. "numericMeetingId" fills meetingId, "title" fills calendarTitle and "id"
     * fills scheduledId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "calendarUniqueId", "numericMeetingId", "title", "start", "end", "id",
        "attendeePasscode", "requestURL", "description", "isScheduled",
        "organizer", "emailList", "dataSourceType", "next",
        "endPointType", "registeredEventToken", "sharingUrl", "eventId",
        "role", "moderatorUrl", "attendeeUrl", "panelistUrl", "hostUrl"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "calendarUniqueId")
    /**
     * One adapter serves all seventeen nullable String properties, in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "meetingId")
    /**
     * Looked up for the boxed Long type, because startTime and endTime are nullable.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "startTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isScheduled")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "emailList")
    private val nullableNextAdapter: JsonAdapter<Next?> = moshi.adapter(Next::class.java, emptySet(),
        "next")

    override fun fromJson(reader: JsonReader): CalendarData {
        // These two start non-null, unlike the other locals, so the reflective call below has a
        // value for its primitive int and boolean parameters even when the key never appeared.
        var calendarUniqueId: Int? = 0
        var isScheduled: Boolean? = false
        // Each bit cleared in mask0 marks a parameter read from the JSON; set bits use the constructor defaults.
        var mask0 = -1
        var meetingId: String? = null
        var calendarTitle: String? = null
        var startTime: Long? = null
        var endTime: Long? = null
        var scheduledId: String? = null
        var attendeePasscode: String? = null
        var requestURL: String? = null
        var description: String? = null
        var organizer: String? = null
        var emailList: List<String>? = null
        var dataSourceType: String? = null
        var next: Next? = null
        var endPointType: String? = null
        var registeredEventToken: String? = null
        var sharingUrl: String? = null
        var eventId: String? = null
        var role: String? = null
        var moderatorUrl: String? = null
        var attendeeUrl: String? = null
        var panelistUrl: String? = null
        var hostUrl: String? = null
        reader.beginObject()
        // A repeated key is read again and its last value wins; its bit is already clear, so the
        // mask does not change.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName consumes a name only when it matches an option, so on -1 the name
                    // is still unread and has to be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an error, but an absent key is not:
                    // it just leaves bit 0 set.
                    calendarUniqueId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "calendarUniqueId", "calendarUniqueId", reader
                    )
                    // Bit n matches options index n. For example, a body holding only "title" and
                    // "isScheduled" clears bits 2 and 9 and leaves mask0 at -1 - 4 - 512 = -517.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // For nullable fields the bit is cleared even when the value is null. This
                    // makes an explicit null win over any default the constructor would otherwise
                    // apply.
                    meetingId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    calendarTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    startTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    endTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    scheduledId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    attendeePasscode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    requestURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    // Like calendarUniqueId, a JSON null fails here, while an absent key leaves
                    // bit 9 set.
                    isScheduled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isScheduled", "isScheduled", reader
                    )
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    organizer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    emailList = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    dataSourceType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    next = nullableNextAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    endPointType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    registeredEventToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    sharingUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    eventId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    moderatorUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    attendeeUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    panelistUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    hostUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
            }
        }
        // Consumes the closing brace, so an enclosing reader continues after this object.
        reader.endObject()
        // All 23 parameters were present: the primary constructor can be used directly.
        if (mask0 == -8388608) {
            // Both !! succeed here: the two variables start non-null, and their branches throw
            // instead of storing null.
            return CalendarData(
                calendarUniqueId = calendarUniqueId!!,
                meetingId = meetingId,
                calendarTitle = calendarTitle,
                startTime = startTime,
                endTime = endTime,
                scheduledId = scheduledId,
                attendeePasscode = attendeePasscode,
                requestURL = requestURL,
                description = description,
                isScheduled = isScheduled!!,
                organizer = organizer,
                emailList = emailList,
                dataSourceType = dataSourceType,
                next = next,
                endPointType = endPointType,
                registeredEventToken = registeredEventToken,
                sharingUrl = sharingUrl,
                eventId = eventId,
                role = role,
                moderatorUrl = moderatorUrl,
                attendeeUrl = attendeeUrl,
                panelistUrl = panelistUrl,
                hostUrl = hostUrl,
            )
        }
        // The lookup has to match Kotlin's default-arguments constructor exactly: the 23 parameter
        // types in declaration order, then an int mask, then the DefaultConstructorMarker type. If
        // any type differs, getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<CalendarData> = this.constructorRef
            ?: CalendarData::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                String::class.java,
                Next::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments follow the same order as the lookup above. mask0 tells the constructor which
        // parameters take their defaults, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
            calendarUniqueId,
            meetingId,
            calendarTitle,
            startTime,
            endTime,
            scheduledId,
            attendeePasscode,
            requestURL,
            description,
            isScheduled,
            organizer,
            emailList,
            dataSourceType,
            next,
            endPointType,
            registeredEventToken,
            sharingUrl,
            eventId,
            role,
            moderatorUrl,
            attendeeUrl,
            panelistUrl,
            hostUrl,
            mask0,
            null
        )
    }

    /**
     * A writer may omit null-valued names. If that output is read back, those bits stay set, so
     * the defaults of CalendarData apply rather than null.
     */
    override fun toJson(writer: JsonWriter, value_: CalendarData?) {
        // A null value is refused here; a nullSafe() wrapper deals with null before this method is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calendarUniqueId")
        // Names are written in the same order as the options table, so output read back by
        // fromJson takes each branch in index order.
        intAdapter.toJson(writer, value_.calendarUniqueId)
        writer.name("numericMeetingId")
        nullableStringAdapter.toJson(writer, value_.meetingId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.calendarTitle)
        writer.name("start")
        nullableLongAdapter.toJson(writer, value_.startTime)
        writer.name("end")
        nullableLongAdapter.toJson(writer, value_.endTime)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.scheduledId)
        writer.name("attendeePasscode")
        nullableStringAdapter.toJson(writer, value_.attendeePasscode)
        writer.name("requestURL")
        nullableStringAdapter.toJson(writer, value_.requestURL)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("isScheduled")
        booleanAdapter.toJson(writer, value_.isScheduled)
        writer.name("organizer")
        nullableStringAdapter.toJson(writer, value_.organizer)
        writer.name("emailList")
        nullableListOfStringAdapter.toJson(writer, value_.emailList)
        writer.name("dataSourceType")
        nullableStringAdapter.toJson(writer, value_.dataSourceType)
        writer.name("next")
        nullableNextAdapter.toJson(writer, value_.next)
        writer.name("endPointType")
        nullableStringAdapter.toJson(writer, value_.endPointType)
        writer.name("registeredEventToken")
        nullableStringAdapter.toJson(writer, value_.registeredEventToken)
        writer.name("sharingUrl")
        nullableStringAdapter.toJson(writer, value_.sharingUrl)
        writer.name("eventId")
        nullableStringAdapter.toJson(writer, value_.eventId)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value_.role)
        writer.name("moderatorUrl")
        nullableStringAdapter.toJson(writer, value_.moderatorUrl)
        writer.name("attendeeUrl")
        nullableStringAdapter.toJson(writer, value_.attendeeUrl)
        writer.name("panelistUrl")
        nullableStringAdapter.toJson(writer, value_.panelistUrl)
        writer.name("hostUrl")
        nullableStringAdapter.toJson(writer, value_.hostUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is only the builder's initial capacity, not a limit on the text.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("CalendarData").append(')')
        }
    }
}
