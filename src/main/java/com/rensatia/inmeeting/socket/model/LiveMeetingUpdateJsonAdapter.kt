/*
 * Converts LiveMeetingUpdate objects to and from JSON using Moshi's streaming reader and writer.
 * fromJson walks the object once and matches each key against a fixed name table. It hands each
 * value to a per-type adapter resolved from Moshi at construction, and records in a bit mask which
 * defaulted boolean properties were present. Once the object closes, the required strings are
 * checked. The mask then decides between the plain constructor and a reflectively found
 * constructor that fills in defaults for absent properties, which is cached in a field shared
 * across calls. toJson writes all twenty properties in a fixed order through the same adapters.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi argument is used only while the fields below are initialised and is not kept, so after
 * construction the only mutable state is the cached constructor.
 */
class LiveMeetingUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveMeetingUpdate>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so inserting or
     * reordering names means renumbering every branch there; the recording key is spelled
     * "recordinginfo", the same spelling toJson writes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meetingId",
        "status", "title", "pinnedEndpointGuid", "meetingState", "audioMuteOnEntry",
        "videoMuteOnEntry", "isLargeMeeting", "locked", "recordinginfo",
        "allowModeratorScreenShare", "allowParticipantsHijackScreenShare",
        "allowParticipantsStartScreenShare", "delayedMeetingEndTime", "playAudioAlerts",
        "showBanners", "moderatorLess", "chatEnabled", "interpretationInfo",
        "whiteBoardingInfo")

    /**
     * Shared by all five string properties; the third argument only accompanies the lookup and
     * does not limit which fields this adapter serves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "meetingId")

    /**
     * Each of the eleven boolean properties reads through this adapter for the primitive Boolean
     * type, and the callers reject a JSON null for all of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "audioMuteOnEntry")

    /**
     * Typed as nullable so a JSON null for the recording value is stored as null instead of
     * raising an error; the two adapters below behave the same way.
     */
    private val nullableRecordingInfoAdapter: JsonAdapter<RecordingInfo?> =
        moshi.adapter(RecordingInfo::class.java, emptySet(), "recordingInfo")

    /**
     * Uses the boxed Long class because the value may be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "delayedMeetingEndTime")

    private val nullableInterpretationInfoAdapter: JsonAdapter<InterpretationInfo?> =
        moshi.adapter(InterpretationInfo::class.java, emptySet(), "interpretationInfo")

    private val nullableWhiteBoardingInfoAdapter: JsonAdapter<WhiteBoardingInfo?> =
        moshi.adapter(WhiteBoardingInfo::class.java, emptySet(), "whiteBoardingInfo")

    /**
     * Filled lazily on the first read that lacks a defaulted property; volatile so a constructor
     * stored by one thread is visible to others, and if two threads race the first lookup each
     * stores one and either serves later calls.
     */
    @Volatile
    private var constructorRef: Constructor<LiveMeetingUpdate>? = null

    /**
     * Throws when any string or boolean key holds JSON null, and when any of the five string keys
     * is absent; absent booleans fall back to the class's own defaults through the mask path.
     */
    override fun fromJson(reader: JsonReader): LiveMeetingUpdate {
        var meetingId: String? = null
        var status: String? = null
        var title: String? = null
        var pinnedEndpointGuid: String? = null
        var meetingState: String? = null
        // These false starting values are placeholders: if the key never appears, the reflective
        // path passes them with the matching mask bit still set, so the Kotlin defaults
        // constructor substitutes its declared default instead.
        var audioMuteOnEntry: Boolean? = false
        var videoMuteOnEntry: Boolean? = false
        var isLargeMeeting: Boolean? = false
        var locked: Boolean? = false
        var recordingInfo: RecordingInfo? = null
        var allowModeratorScreenShare: Boolean? = false
        var allowParticipantsHijackScreenShare: Boolean? = false
        var allowParticipantsStartScreenShare: Boolean? = false
        var delayedMeetingEndTime: Long? = null
        var playAudioAlerts: Boolean? = false
        var showBanners: Boolean? = false
        var moderatorLess: Boolean? = false
        var chatEnabled: Boolean? = false
        var interpretationInfo: InterpretationInfo? = null
        var whiteBoardingInfo: WhiteBoardingInfo? = null
        // Starts with every bit set; reading the boolean at constructor position n clears bit 1
        // shl n, e.g. audioMuteOnEntry at position 5 clears 0x20. The four nullable object and
        // Long fields never touch the mask.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against options; a key repeated in the input simply
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key is not in options; both the name and its value must be
                    // consumed so the reader is positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws immediately with the property name and reader path; an
                    // absent key is only caught after endObject, when the constructor arguments
                    // are built.
                    meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingId",
                            "meetingId", reader)
                }
                1 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                3 -> {
                    pinnedEndpointGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pinnedEndpointGuid", "pinnedEndpointGuid", reader)
                }
                4 -> {
                    meetingState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "meetingState", "meetingState", reader)
                }
                5 -> {
                    audioMuteOnEntry = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "audioMuteOnEntry", "audioMuteOnEntry", reader)
                    // Marks position 5 as supplied so neither constructor path treats this value
                    // as defaulted.
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    videoMuteOnEntry = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "videoMuteOnEntry", "videoMuteOnEntry", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    isLargeMeeting = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isLargeMeeting", "isLargeMeeting", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    locked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locked",
                            "locked", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    // No null check and no mask update: a JSON null is kept as null.
                    recordingInfo = nullableRecordingInfoAdapter.fromJson(reader)
                }
                10 -> {
                    allowModeratorScreenShare = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allowModeratorScreenShare",
                            "allowModeratorScreenShare", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    allowParticipantsHijackScreenShare = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allowParticipantsHijackScreenShare",
                            "allowParticipantsHijackScreenShare", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    allowParticipantsStartScreenShare = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allowParticipantsStartScreenShare",
                            "allowParticipantsStartScreenShare", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    // Read through the boxed Long adapter, so null is accepted and the mask is
                    // left untouched.
                    delayedMeetingEndTime = nullableLongAdapter.fromJson(reader)
                }
                14 -> {
                    playAudioAlerts = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playAudioAlerts", "playAudioAlerts", reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    showBanners = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showBanners", "showBanners", reader)
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    moderatorLess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "moderatorLess", "moderatorLess", reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    chatEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chatEnabled", "chatEnabled", reader)
                    mask = mask and 0x20000.inv()
                }
                18 -> {
                    interpretationInfo = nullableInterpretationInfoAdapter.fromJson(reader)
                }
                19 -> {
                    whiteBoardingInfo = nullableWhiteBoardingInfoAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // -253409 is -1 with exactly the eleven boolean bits cleared
        // (0x20+0x40+0x80+0x100+0x400+0x800+0x1000+0x4000+0x8000+0x10000+0x20000 = 253408), so
        // equality means every boolean key was read and the !! below cannot fail; missing just
        // locked leaves 0x100 set and sends the call to the reflective branch.
        if (mask == -253409) {
            // All parameters with defaults are set, invoke the constructor directly
            return LiveMeetingUpdate(
                meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                pinnedEndpointGuid ?: throw Util.missingProperty("pinnedEndpointGuid",
                    "pinnedEndpointGuid", reader),
                meetingState ?: throw Util.missingProperty("meetingState", "meetingState",
                    reader),
                audioMuteOnEntry!!,
                videoMuteOnEntry!!,
                isLargeMeeting!!,
                locked!!,
                recordingInfo,
                allowModeratorScreenShare!!,
                allowParticipantsHijackScreenShare!!,
                allowParticipantsStartScreenShare!!,
                delayedMeetingEndTime,
                playAudioAlerts!!,
                showBanners!!,
                moderatorLess!!,
                chatEnabled!!,
                interpretationInfo,
                whiteBoardingInfo)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LiveMeetingUpdate> = let {
                // Reuses the cached constructor when present; otherwise it looks one up by the
                // twenty property types plus the trailing Int mask and DefaultConstructorMarker
                // that Kotlin adds to constructors with default arguments. Booleans use the
                // primitive type and the nullable Long the boxed one, matching how those
                // properties are declared.
                constructorRef ?: run {
                    val cstr = LiveMeetingUpdate::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, RecordingInfo::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Long::class.javaObjectType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        InterpretationInfo::class.java, WhiteBoardingInfo::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    // Stored before returning so later reads skip the reflection lookup.
                    this.constructorRef = cstr
                    cstr
                }
            }
            // Required strings are checked here too, so a missing meetingId throws on this path as
            // well. The mask tells the constructor which arguments to replace with defaults, the
            // marker argument is null, and any exception raised inside the constructor arrives
            // wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                pinnedEndpointGuid ?: throw Util.missingProperty("pinnedEndpointGuid",
                    "pinnedEndpointGuid", reader),
                meetingState ?: throw Util.missingProperty("meetingState", "meetingState", reader),
                audioMuteOnEntry,
                videoMuteOnEntry,
                isLargeMeeting,
                locked,
                recordingInfo,
                allowModeratorScreenShare,
                allowParticipantsHijackScreenShare,
                allowParticipantsStartScreenShare,
                delayedMeetingEndTime,
                playAudioAlerts,
                showBanners,
                moderatorLess,
                chatEnabled,
                interpretationInfo,
                whiteBoardingInfo,
                mask,
                /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Rejects a null top-level value and otherwise writes every property in the same order as the
     * options table, including the nullable ones.
     */
    override fun toJson(writer: JsonWriter, value_: LiveMeetingUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meetingId")
        stringAdapter.toJson(writer, value_.meetingId)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("pinnedEndpointGuid")
        stringAdapter.toJson(writer, value_.pinnedEndpointGuid)
        writer.name("meetingState")
        stringAdapter.toJson(writer, value_.meetingState)
        writer.name("audioMuteOnEntry")
        booleanAdapter.toJson(writer, value_.audioMuteOnEntry)
        writer.name("videoMuteOnEntry")
        booleanAdapter.toJson(writer, value_.videoMuteOnEntry)
        writer.name("isLargeMeeting")
        booleanAdapter.toJson(writer, value_.isLargeMeeting)
        writer.name("locked")
        booleanAdapter.toJson(writer, value_.locked)
        writer.name("recordinginfo")
        // Uses the same lower-case "recordinginfo" key that fromJson looks for, so output from
        // this adapter reads back with its recording value intact.
        nullableRecordingInfoAdapter.toJson(writer, value_.recordingInfo)
        writer.name("allowModeratorScreenShare")
        booleanAdapter.toJson(writer, value_.allowModeratorScreenShare)
        writer.name("allowParticipantsHijackScreenShare")
        booleanAdapter.toJson(writer, value_.allowParticipantsHijackScreenShare)
        writer.name("allowParticipantsStartScreenShare")
        booleanAdapter.toJson(writer, value_.allowParticipantsStartScreenShare)
        writer.name("delayedMeetingEndTime")
        // For a null value the delegate writes JSON null; whether the key is kept in the output
        // then depends on the writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value_.delayedMeetingEndTime)
        writer.name("playAudioAlerts")
        booleanAdapter.toJson(writer, value_.playAudioAlerts)
        writer.name("showBanners")
        booleanAdapter.toJson(writer, value_.showBanners)
        writer.name("moderatorLess")
        booleanAdapter.toJson(writer, value_.moderatorLess)
        writer.name("chatEnabled")
        booleanAdapter.toJson(writer, value_.chatEnabled)
        writer.name("interpretationInfo")
        nullableInterpretationInfoAdapter.toJson(writer, value_.interpretationInfo)
        writer.name("whiteBoardingInfo")
        nullableWhiteBoardingInfoAdapter.toJson(writer, value_.whiteBoardingInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LiveMeetingUpdate)"
}
