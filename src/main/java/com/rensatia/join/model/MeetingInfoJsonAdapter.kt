/*
 * Converts a meeting-info JSON object to and from MeetingInfo using Moshi's streaming reader and
 * writer, with one delegate adapter per value type looked up once at construction. fromJson
 * gathers each key into a local nullable variable while walking the object, then builds
 * MeetingInfo only after the object closes, so keys may come in any order. Only eventServiceURL
 * may be absent or null; each of the other nine keys must be present with a non-null value. toJson
 * writes all ten keys back in a fixed order through the same delegates.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeetingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingInfo>() {
    /**
     * Positions in this list are the indices selectName returns, and the when branches in fromJson
     * are keyed to them; inserting or reordering a name here shifts every later branch, so both
     * must change together.
     */
    private val options = JsonReader.Options.of(
        "assetServiceURL", "eventServiceURL", "allBJNNumbers", "leaderInfo",
        "scheduledMeetingInfo", "enabledEndpoints", "meetingNumbers",
        "forceModeratorLogin", "isPersonalMeeting", "liveMeetingInfo"
    )

    /**
     * The trailing string in each lookup only labels it in Moshi's error messages; the JSON key
     * itself comes from options and writer.name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "assetServiceURL")

    /**
     * This is the same String lookup as stringAdapter; the only difference is that fromJson stores
     * a null from this one instead of rejecting it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "eventServiceURL")

    private val listOfBjnNumbersAdapter = moshi.adapter<List<BjnNumbers>>(
        Types.newParameterizedType(
            List::class.java,
            BjnNumbers::class.java
        ), emptySet(), "allBJNNumbers"
    )

    private val leaderInfoAdapter: JsonAdapter<LeaderInfo> =
        moshi.adapter(LeaderInfo::class.java, emptySet(), "leaderInfo")

    private val scheduledMeetingInfoAdapter: JsonAdapter<ScheduledMeetingInfo> =
        moshi.adapter(ScheduledMeetingInfo::class.java, emptySet(), "scheduledMeetingInfo")

    private val enabledEndpointsAdapter: JsonAdapter<EnabledEndpoints> =
        moshi.adapter(EnabledEndpoints::class.java, emptySet(), "enabledEndpoints")

    private val meetingNumbersAdapter: JsonAdapter<MeetingNumbers> =
        moshi.adapter(MeetingNumbers::class.java, emptySet(), "meetingNumbers")

    /**
     * Shared by forceModeratorLogin and isPersonalMeeting, so both keys decode and encode
     * identically.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "forceModeratorLogin")

    private val liveMeetingInfoAdapter: JsonAdapter<LiveMeetingInfo> =
        moshi.adapter(LiveMeetingInfo::class.java, emptySet(), "liveMeetingInfo")

    override fun toString(): String = "GeneratedJsonAdapter(MeetingInfo)"

    /**
     * A required key set to JSON null fails at once through unexpectedNull, while a required key
     * that never appears fails only after endObject through missingProperty, so the two errors
     * distinguish null from absence. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): MeetingInfo {
        var assetServiceURL: String? = null
        var eventServiceURL: String? = null
        var allBJNNumbers: List<BjnNumbers>? = null
        var leaderInfo: LeaderInfo? = null
        var scheduledMeetingInfo: ScheduledMeetingInfo? = null
        var enabledEndpoints: EnabledEndpoints? = null
        var meetingNumbers: MeetingNumbers? = null
        var forceModeratorLogin: Boolean? = null
        var isPersonalMeeting: Boolean? = null
        var liveMeetingInfo: LiveMeetingInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options without consuming it, which is why
            // the -1 branch must skip the name before the value.
            when (reader.selectName(options)) {
                0 -> assetServiceURL = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("assetServiceURL", "assetServiceURL", reader)
                // An absent key and an explicit null both leave eventServiceURL null, and neither
                // raises an error.
                1 -> eventServiceURL = nullableStringAdapter.fromJson(reader)
                2 -> allBJNNumbers = listOfBjnNumbersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("allBJNNumbers", "allBJNNumbers", reader)
                3 -> leaderInfo = leaderInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("leaderInfo", "leaderInfo", reader)
                4 -> scheduledMeetingInfo = scheduledMeetingInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "scheduledMeetingInfo", "scheduledMeetingInfo", reader
                    )
                5 -> enabledEndpoints = enabledEndpointsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("enabledEndpoints", "enabledEndpoints", reader)
                6 -> meetingNumbers = meetingNumbersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("meetingNumbers", "meetingNumbers", reader)
                7 -> forceModeratorLogin = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "forceModeratorLogin", "forceModeratorLogin", reader
                    )
                8 -> isPersonalMeeting = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isPersonalMeeting", "isPersonalMeeting", reader)
                9 -> liveMeetingInfo = liveMeetingInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("liveMeetingInfo", "liveMeetingInfo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue passes over the whole value, nested objects or arrays included,
                    // leaving the reader at the next name so the loop can continue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis here only fires for keys never seen. For example, {"assetServiceURL":"x"}
        // alone passes the loop, then fails on allBJNNumbers, the first missing key in argument
        // order.
        return MeetingInfo(
            assetServiceURL = assetServiceURL
                ?: throw Util.missingProperty("assetServiceURL", "assetServiceURL", reader),
            eventServiceURL = eventServiceURL,
            allBJNNumbers = allBJNNumbers
                ?: throw Util.missingProperty("allBJNNumbers", "allBJNNumbers", reader),
            leaderInfo = leaderInfo
                ?: throw Util.missingProperty("leaderInfo", "leaderInfo", reader),
            scheduledMeetingInfo = scheduledMeetingInfo
                ?: throw Util.missingProperty("scheduledMeetingInfo", "scheduledMeetingInfo", reader),
            enabledEndpoints = enabledEndpoints
                ?: throw Util.missingProperty("enabledEndpoints", "enabledEndpoints", reader),
            meetingNumbers = meetingNumbers
                ?: throw Util.missingProperty("meetingNumbers", "meetingNumbers", reader),
            forceModeratorLogin = forceModeratorLogin
                ?: throw Util.missingProperty("forceModeratorLogin", "forceModeratorLogin", reader),
            isPersonalMeeting = isPersonalMeeting
                ?: throw Util.missingProperty("isPersonalMeeting", "isPersonalMeeting", reader),
            liveMeetingInfo = liveMeetingInfo
                ?: throw Util.missingProperty("liveMeetingInfo", "liveMeetingInfo", reader)
        )
    }

    /**
     * Output key order matches options no matter what order the input had, so a round trip can
     * reorder keys and drops any unknown ones that were skipped.
     */
    override fun toJson(writer: JsonWriter, value: MeetingInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("assetServiceURL")
        stringAdapter.toJson(writer, value.assetServiceURL)
        writer.name("eventServiceURL")
        // A null eventServiceURL is written as JSON null after its name; whether the key survives
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.eventServiceURL)
        writer.name("allBJNNumbers")
        listOfBjnNumbersAdapter.toJson(writer, value.allBJNNumbers)
        writer.name("leaderInfo")
        leaderInfoAdapter.toJson(writer, value.leaderInfo)
        writer.name("scheduledMeetingInfo")
        scheduledMeetingInfoAdapter.toJson(writer, value.scheduledMeetingInfo)
        writer.name("enabledEndpoints")
        enabledEndpointsAdapter.toJson(writer, value.enabledEndpoints)
        writer.name("meetingNumbers")
        meetingNumbersAdapter.toJson(writer, value.meetingNumbers)
        writer.name("forceModeratorLogin")
        booleanAdapter.toJson(writer, value.forceModeratorLogin)
        writer.name("isPersonalMeeting")
        booleanAdapter.toJson(writer, value.isPersonalMeeting)
        writer.name("liveMeetingInfo")
        liveMeetingInfoAdapter.toJson(writer, value.liveMeetingInfo)
        writer.endObject()
    }
}
