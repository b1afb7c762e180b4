/*
 * Converts MeetingInfo to and from JSON, handing each property to a Moshi adapter that is built
 * once in the constructor. Reading walks the object's keys and matches each one by index against a
 * fixed name table. Decoded values are held in locals, and the object is built only after all
 * seven keys have been seen with non-null values. Writing emits all seven keys in a fixed order.
 */
package com.rensatia.waitingroom.participant.model

import com.rensatia.join.model.BjnNumbers
import com.rensatia.join.model.LeaderInfo
import com.rensatia.join.model.LiveMeetingInfo
import com.rensatia.join.model.MeetingNumbers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MeetingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingInfo>() {
    /**
     * The position of each name here is the branch index in fromJson, from 0 for eventServiceURL
     * to 6 for liveMeetingInfo. Adding or reordering a name means changing the matching branch
     * too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventServiceURL",
            "allBJNNumbers", "leaderInfo", "scheduledMeetingInfo", "meetingNumbers",
            "isPersonalMeeting", "liveMeetingInfo")

    /**
     * Each adapter is looked up from moshi once per adapter instance and reused for every read and
     * write.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "eventServiceURL")

    /**
     * List<BjnNumbers> needs a parameterized type because List::class.java alone carries no
     * element type.
     */
    private val listOfBjnNumbersAdapter: JsonAdapter<List<BjnNumbers>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BjnNumbers::class.java),
                    emptySet(), "allBJNNumbers")

    private val leaderInfoAdapter: JsonAdapter<LeaderInfo> = moshi.adapter(LeaderInfo::class.java,
            emptySet(), "leaderInfo")

    private val scheduledMeetingInfoAdapter: JsonAdapter<ScheduledMeetingInfo> =
            moshi.adapter(ScheduledMeetingInfo::class.java, emptySet(), "scheduledMeetingInfo")

    private val meetingNumbersAdapter: JsonAdapter<MeetingNumbers> =
            moshi.adapter(MeetingNumbers::class.java, emptySet(), "meetingNumbers")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isPersonalMeeting")

    private val liveMeetingInfoAdapter: JsonAdapter<LiveMeetingInfo> =
            moshi.adapter(LiveMeetingInfo::class.java, emptySet(), "liveMeetingInfo")

    /**
     * Throws rather than returning null, so a MeetingInfo is produced only when every property is
     * set.
     */
    override fun fromJson(reader: JsonReader): MeetingInfo {
        return reader.run {
            beginObject()
            // A null local means "not seen yet". An absent key leaves its local null and fails
            // when the object is built, while an explicit JSON null fails at once in its branch.
            var eventServiceURL: String? = null
            var allBJNNumbers: List<BjnNumbers>? = null
            var leaderInfo: LeaderInfo? = null
            var scheduledMeetingInfo: ScheduledMeetingInfo? = null
            var meetingNumbers: MeetingNumbers? = null
            var isPersonalMeeting: Boolean? = null
            var liveMeetingInfo: LiveMeetingInfo? = null

            while (hasNext()) {
                // selectName returns the option index of the next key, or -1 for an unknown key. A
                // repeated key overwrites the earlier value: two eventServiceURL entries keep the
                // second.
                when (selectName(options)) {
                    // An explicit null for a non-null property throws unexpectedNull with the
                    // reader's path instead of being stored.
                    0 -> eventServiceURL = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventServiceURL", "eventServiceURL", this)
                    1 -> allBJNNumbers = listOfBjnNumbersAdapter.fromJson(reader) ?: throw unexpectedNull("allBJNNumbers", "allBJNNumbers", reader)
                    2 -> leaderInfo = leaderInfoAdapter.fromJson(reader) ?: throw unexpectedNull("leaderInfo", "leaderInfo", reader)
                    3 -> scheduledMeetingInfo = scheduledMeetingInfoAdapter.fromJson(reader) ?: throw unexpectedNull("scheduledMeetingInfo", "scheduledMeetingInfo", reader)
                    4 -> meetingNumbers = meetingNumbersAdapter.fromJson(reader) ?: throw unexpectedNull("meetingNumbers", "meetingNumbers", reader)
                    5 -> isPersonalMeeting = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isPersonalMeeting", "isPersonalMeeting", reader)
                    6 -> liveMeetingInfo = liveMeetingInfoAdapter.fromJson(reader) ?: throw unexpectedNull("liveMeetingInfo", "liveMeetingInfo", reader)
                    -1 -> {
                        // On -1 the name is not consumed, so both the name and its value are
                        // skipped to keep the reader aligned. Unknown keys are therefore ignored.
                        skipName()
                        skipValue()
                    }
                }
            }

            endObject()
            // Any local still null means its key never appeared. missingProperty reports the first
            // such property in constructor order.
            return@run MeetingInfo(eventServiceURL ?: throw missingProperty("eventServiceURL", "eventServiceURL", reader),
                    allBJNNumbers ?: throw missingProperty("allBJNNumbers", "allBJNNumbers", reader),
                    leaderInfo ?: throw missingProperty("leaderInfo", "leaderInfo", reader),
                    scheduledMeetingInfo ?: throw missingProperty("scheduledMeetingInfo", "scheduledMeetingInfo", reader),
                    meetingNumbers ?: throw missingProperty("meetingNumbers", "meetingNumbers", reader),
                    isPersonalMeeting ?: throw missingProperty("isPersonalMeeting", "isPersonalMeeting", reader),
                    liveMeetingInfo ?: throw missingProperty("liveMeetingInfo", "liveMeetingInfo", reader))
        }
    }

    override fun toJson(writer: JsonWriter, value_: MeetingInfo?) {
        // Callers that need to write null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            // Keys are always written in constructor order, whatever order they were read in.
            beginObject()

            name("eventServiceURL")
            stringAdapter.toJson(writer, value_.eventServiceURL)

            name("allBJNNumbers")
            listOfBjnNumbersAdapter.toJson(writer, value_.allBJNNumbers)

            name("leaderInfo")
            leaderInfoAdapter.toJson(writer, value_.leaderInfo)

            name("scheduledMeetingInfo")
            scheduledMeetingInfoAdapter.toJson(writer, value_.scheduledMeetingInfo)

            name("meetingNumbers")
            meetingNumbersAdapter.toJson(writer, value_.meetingNumbers)

            name("isPersonalMeeting")
            booleanAdapter.toJson(writer, value_.isPersonalMeeting)

            name("liveMeetingInfo")
            liveMeetingInfoAdapter.toJson(writer, value_.liveMeetingInfo)

            endObject()
        }
    }

    override fun toString(): String {
        // Fixed label returned when the adapter is printed.
        return "GeneratedJsonAdapter(MeetingInfo)"
    }
}
