/*
 * Converts LiveMeetingInfo to and from a JSON object with Moshi, with one key per constructor
 * parameter. Reading stores each recognized key in a local nullable variable. It rejects explicit
 * nulls for non-nullable properties and missing required properties with JsonDataException, and
 * records in a bitmask whether pinnedEndpointGuid and title, the two defaulted properties,
 * arrived. When both arrived it calls the primary constructor; otherwise it looks up, caches and
 * invokes the synthetic defaults constructor so Kotlin fills in the defaults. Writing emits all 24
 * keys in a fixed order through the same per-type delegate adapters.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only here, to resolve the delegate adapters once; they are then
 * reused for every read and write.
 */
class LiveMeetingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LiveMeetingInfo>() {
  /**
   * A name's position in this list is the index selectName returns, and the when branches in
   * fromJson are numbered to match. Reordering or inserting a name without renumbering the
   * branches would put values into the wrong variables. Names must match the JSON keys exactly,
   * including the lowercase "recordinginfo".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("audioEndpointCount",
      "audioHardMuteOnEntry", "audioMuteOnEntry", "bridged", "chatEnabled",
      "inactiveMeetingStatus", "isContentSharingActive", "isLargeMeeting", "locked", "meetingGuid",
      "meetingId", "meetingMarkedForDelayedTermination", "meetingState", "moderatorLess",
      "participantWebJoinURL", "pinnedEndpointGuid", "recordingEnabled", "recordinginfo", "status",
      "smStreams", "title", "videoEndpointCount", "videoHardMuteOnEntry", "videoMuteOnEntry")

  /**
   * One Int adapter serves both audioEndpointCount and videoEndpointCount; it returns null for a
   * JSON null, which fromJson turns into an error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "audioEndpointCount")

  /**
   * Uses the boxed Boolean type so a JSON null decodes to Kotlin null; it serves the two hard-mute
   * flags, which the constructor accepts as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "audioHardMuteOnEntry")

  /**
   * Shared by every non-nullable flag; callers reject a null result instead of passing it on.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "audioMuteOnEntry")

  /**
   * Serves meetingGuid and meetingId, the only strings that keep a JSON null as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "meetingGuid")

  /**
   * Serves the required strings, including pinnedEndpointGuid and title, which may be absent but
   * never null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "meetingState")

  private val nullableRecordinginfoAdapter: JsonAdapter<Recordinginfo?> =
      moshi.adapter(Recordinginfo::class.java, emptySet(), "recordinginfo")

  /**
   * Built as the parameterized type List<FacebookLiveInfo> so each element is decoded as
   * FacebookLiveInfo rather than a generic map.
   */
  private val nullableListOfFacebookLiveInfoAdapter: JsonAdapter<List<FacebookLiveInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FacebookLiveInfo::class.java),
      emptySet(), "smStreams")

  @Volatile
  private var constructorRef: Constructor<LiveMeetingInfo>? = null

  /**
   * The capacity of 40 fits the fixed text "GeneratedJsonAdapter(LiveMeetingInfo)".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LiveMeetingInfo").append(')') }

  /**
   * Reads the object in any key order; if a key repeats, the later value wins.
   */
  override fun fromJson(reader: JsonReader): LiveMeetingInfo {
    // Null here means "not seen yet". Explicit nulls for non-nullable properties throw inside the
    // loop, so after it a null required property can only mean its key was absent.
    var audioEndpointCount: Int? = null
    var audioHardMuteOnEntry: Boolean? = null
    var audioMuteOnEntry: Boolean? = null
    var bridged: Boolean? = null
    var chatEnabled: Boolean? = null
    var inactiveMeetingStatus: Boolean? = null
    var isContentSharingActive: Boolean? = null
    var isLargeMeeting: Boolean? = null
    var locked: Boolean? = null
    var meetingGuid: String? = null
    var meetingId: String? = null
    var meetingMarkedForDelayedTermination: Boolean? = null
    var meetingState: String? = null
    var moderatorLess: Boolean? = null
    var participantWebJoinURL: String? = null
    var pinnedEndpointGuid: String? = null
    var recordingEnabled: Boolean? = null
    var recordinginfo: Recordinginfo? = null
    var status: String? = null
    var smStreams: List<FacebookLiveInfo>? = null
    var title: String? = null
    var videoEndpointCount: Int? = null
    var videoHardMuteOnEntry: Boolean? = null
    var videoMuteOnEntry: Boolean? = null
    // Bit n stands for constructor parameter n, and a set bit asks the defaults constructor to use
    // that parameter's default. Starting at -1 sets all 32 bits; only bit 15 (pinnedEndpointGuid)
    // and bit 20 (title) are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here, with the reader's path in the message, instead of
          // being reported later as a missing property.
          audioEndpointCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("audioEndpointCount", "audioEndpointCount", reader)
        }
        1 -> {
          // Nullable property: an explicit null and an absent key both leave it null.
          audioHardMuteOnEntry = nullableBooleanAdapter.fromJson(reader)
        }
        2 -> {
          audioMuteOnEntry = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("audioMuteOnEntry", "audioMuteOnEntry", reader)
        }
        3 -> {
          bridged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bridged",
              "bridged", reader)
        }
        4 -> {
          chatEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatEnabled",
              "chatEnabled", reader)
        }
        5 -> {
          inactiveMeetingStatus = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("inactiveMeetingStatus", "inactiveMeetingStatus", reader)
        }
        6 -> {
          isContentSharingActive = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isContentSharingActive", "isContentSharingActive", reader)
        }
        7 -> {
          isLargeMeeting = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isLargeMeeting", "isLargeMeeting", reader)
        }
        8 -> {
          locked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locked", "locked",
              reader)
        }
        9 -> {
          meetingGuid = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          meetingId = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          meetingMarkedForDelayedTermination = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("meetingMarkedForDelayedTermination",
              "meetingMarkedForDelayedTermination", reader)
        }
        12 -> {
          meetingState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingState",
              "meetingState", reader)
        }
        13 -> {
          moderatorLess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moderatorLess",
              "moderatorLess", reader)
        }
        14 -> {
          participantWebJoinURL = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("participantWebJoinURL", "participantWebJoinURL", reader)
        }
        15 -> {
          pinnedEndpointGuid = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pinnedEndpointGuid", "pinnedEndpointGuid", reader)
          // Clears bit 15 only after a non-null value has been read: -1 and 0xffff7fff gives
          // 0xffff7fff, marking pinnedEndpointGuid as supplied.
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          recordingEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("recordingEnabled", "recordingEnabled", reader)
        }
        17 -> {
          recordinginfo = nullableRecordinginfoAdapter.fromJson(reader)
        }
        18 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        19 -> {
          smStreams = nullableListOfFacebookLiveInfoAdapter.fromJson(reader)
        }
        20 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          // Clears bit 20 for title; if pinnedEndpointGuid was also read, mask0 becomes
          // 0xffef7fff.
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          videoEndpointCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("videoEndpointCount", "videoEndpointCount", reader)
        }
        22 -> {
          videoHardMuteOnEntry = nullableBooleanAdapter.fromJson(reader)
        }
        23 -> {
          videoMuteOnEntry = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("videoMuteOnEntry", "videoMuteOnEntry", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the unknown key's value, even a nested object or
          // array, is consumed before the next hasNext.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader after this object before any constructor
    // runs.
    reader.endObject()
    // 0xffef7fff is -1 with bits 15 and 20 cleared, so this holds only when both
    // pinnedEndpointGuid and title were read; their casts to String then cannot fail. Example: if
    // only title was present, mask0 is 0xffefffff, the test fails, and the reflective branch runs
    // with bit 15 still set.
    if (mask0 == 0xffef7fff.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      @Suppress("UNCHECKED_CAST")
      return LiveMeetingInfo(
        audioEndpointCount = audioEndpointCount ?: throw
            Util.missingProperty("audioEndpointCount", "audioEndpointCount", reader),
        audioHardMuteOnEntry = audioHardMuteOnEntry,
        audioMuteOnEntry = audioMuteOnEntry ?: throw
            Util.missingProperty("audioMuteOnEntry", "audioMuteOnEntry", reader),
        bridged = bridged ?: throw Util.missingProperty("bridged", "bridged", reader),
        chatEnabled = chatEnabled ?: throw Util.missingProperty("chatEnabled", "chatEnabled",
            reader),
        inactiveMeetingStatus = inactiveMeetingStatus ?: throw
            Util.missingProperty("inactiveMeetingStatus", "inactiveMeetingStatus", reader),
        isContentSharingActive = isContentSharingActive ?: throw
            Util.missingProperty("isContentSharingActive", "isContentSharingActive", reader),
        isLargeMeeting = isLargeMeeting ?: throw Util.missingProperty("isLargeMeeting",
            "isLargeMeeting", reader),
        locked = locked ?: throw Util.missingProperty("locked", "locked", reader),
        meetingGuid = meetingGuid,
        meetingId = meetingId,
        meetingMarkedForDelayedTermination = meetingMarkedForDelayedTermination ?: throw
            Util.missingProperty("meetingMarkedForDelayedTermination",
            "meetingMarkedForDelayedTermination", reader),
        meetingState = meetingState ?: throw Util.missingProperty("meetingState", "meetingState",
            reader),
        moderatorLess = moderatorLess ?: throw Util.missingProperty("moderatorLess",
            "moderatorLess", reader),
        participantWebJoinURL = participantWebJoinURL ?: throw
            Util.missingProperty("participantWebJoinURL", "participantWebJoinURL", reader),
        pinnedEndpointGuid = pinnedEndpointGuid as String,
        recordingEnabled = recordingEnabled ?: throw
            Util.missingProperty("recordingEnabled", "recordingEnabled", reader),
        recordinginfo = recordinginfo,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        smStreams = smStreams,
        title = title as String,
        videoEndpointCount = videoEndpointCount ?: throw
            Util.missingProperty("videoEndpointCount", "videoEndpointCount", reader),
        videoHardMuteOnEntry = videoHardMuteOnEntry,
        videoMuteOnEntry = videoMuteOnEntry ?: throw
            Util.missingProperty("videoMuteOnEntry", "videoMuteOnEntry", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("DEPRECATION")
      val localConstructor = this.constructorRef ?:
          LiveMeetingInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Recordinginfo::class.java, String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the looked-up constructor so later calls skip getDeclaredConstructor; the
        // parameter types above must follow the declaration order of the 24 properties, then the
        // Int mask and the marker class.
        this.constructorRef = it
      }
      // Arguments follow declaration order, then mask0 and a null marker. Required properties are
      // still checked for absence here. pinnedEndpointGuid or title may be passed as null when
      // absent, because their set mask bits make the constructor ignore the argument and use the
      // default.
      return localConstructor.newInstance(
        audioEndpointCount ?: throw Util.missingProperty("audioEndpointCount", "audioEndpointCount",
          reader),
        audioHardMuteOnEntry,
        audioMuteOnEntry ?: throw Util.missingProperty("audioMuteOnEntry", "audioMuteOnEntry",
          reader),
        bridged ?: throw Util.missingProperty("bridged", "bridged", reader),
        chatEnabled ?: throw Util.missingProperty("chatEnabled", "chatEnabled", reader),
        inactiveMeetingStatus ?: throw
            Util.missingProperty("inactiveMeetingStatus", "inactiveMeetingStatus", reader),
        isContentSharingActive ?: throw
            Util.missingProperty("isContentSharingActive", "isContentSharingActive", reader),
        isLargeMeeting ?: throw Util.missingProperty("isLargeMeeting", "isLargeMeeting", reader),
        locked ?: throw Util.missingProperty("locked", "locked", reader),
        meetingGuid,
        meetingId,
        meetingMarkedForDelayedTermination ?: throw
            Util.missingProperty("meetingMarkedForDelayedTermination",
            "meetingMarkedForDelayedTermination", reader),
        meetingState ?: throw Util.missingProperty("meetingState", "meetingState", reader),
        moderatorLess ?: throw Util.missingProperty("moderatorLess", "moderatorLess", reader),
        participantWebJoinURL ?: throw Util.missingProperty("participantWebJoinURL",
            "participantWebJoinURL", reader),
        pinnedEndpointGuid,
        recordingEnabled ?: throw Util.missingProperty("recordingEnabled", "recordingEnabled",
          reader),
        recordinginfo,
        status ?: throw Util.missingProperty("status", "status", reader),
        smStreams,
        title,
        videoEndpointCount ?: throw Util.missingProperty("videoEndpointCount", "videoEndpointCount",
          reader),
        videoHardMuteOnEntry,
        videoMuteOnEntry ?: throw Util.missingProperty("videoMuteOnEntry", "videoMuteOnEntry",
          reader),
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * The non-null adapter rejects a null object; callers needing null must wrap it with nullSafe,
   * as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: LiveMeetingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property unconditionally, in the same order as the options list, using the same
    // delegate adapters as fromJson so the output can be read back.
    writer.beginObject()
    writer.name("audioEndpointCount")
    intAdapter.toJson(writer, value_.audioEndpointCount)

    writer.name("audioHardMuteOnEntry")
    // Uses the nullable adapter because this flag may be null; videoHardMuteOnEntry is written the
    // same way below.
    nullableBooleanAdapter.toJson(writer, value_.audioHardMuteOnEntry)

    writer.name("audioMuteOnEntry")
    booleanAdapter.toJson(writer, value_.audioMuteOnEntry)

    writer.name("bridged")
    booleanAdapter.toJson(writer, value_.bridged)

    writer.name("chatEnabled")
    booleanAdapter.toJson(writer, value_.chatEnabled)

    writer.name("inactiveMeetingStatus")
    booleanAdapter.toJson(writer, value_.inactiveMeetingStatus)

    writer.name("isContentSharingActive")
    booleanAdapter.toJson(writer, value_.isContentSharingActive)

    writer.name("isLargeMeeting")
    booleanAdapter.toJson(writer, value_.isLargeMeeting)

    writer.name("locked")
    booleanAdapter.toJson(writer, value_.locked)

    writer.name("meetingGuid")
    // meetingGuid and meetingId may be null, so they go through the nullable String adapter.
    nullableStringAdapter.toJson(writer, value_.meetingGuid)

    writer.name("meetingId")
    nullableStringAdapter.toJson(writer, value_.meetingId)

    writer.name("meetingMarkedForDelayedTermination")
    booleanAdapter.toJson(writer, value_.meetingMarkedForDelayedTermination)

    writer.name("meetingState")
    stringAdapter.toJson(writer, value_.meetingState)

    writer.name("moderatorLess")
    booleanAdapter.toJson(writer, value_.moderatorLess)

    writer.name("participantWebJoinURL")
    stringAdapter.toJson(writer, value_.participantWebJoinURL)

    writer.name("pinnedEndpointGuid")
    // pinnedEndpointGuid and title are always written, even when they came from constructor
    // defaults.
    stringAdapter.toJson(writer, value_.pinnedEndpointGuid)

    writer.name("recordingEnabled")
    booleanAdapter.toJson(writer, value_.recordingEnabled)

    writer.name("recordinginfo")
    // recordinginfo may be null; its nested structure is left to the resolved Recordinginfo
    // adapter.
    nullableRecordinginfoAdapter.toJson(writer, value_.recordinginfo)

    writer.name("status")
    stringAdapter.toJson(writer, value_.status)

    writer.name("smStreams")
    // The list adapter writes each element with the FacebookLiveInfo adapter, or writes null when
    // smStreams is null.
    nullableListOfFacebookLiveInfoAdapter.toJson(writer, value_.smStreams)

    writer.name("title")
    stringAdapter.toJson(writer, value_.title)

    writer.name("videoEndpointCount")
    intAdapter.toJson(writer, value_.videoEndpointCount)

    writer.name("videoHardMuteOnEntry")
    nullableBooleanAdapter.toJson(writer, value_.videoHardMuteOnEntry)

    writer.name("videoMuteOnEntry")
    booleanAdapter.toJson(writer, value_.videoMuteOnEntry)

    // Closes the object opened by beginObject; the two calls must stay paired or the writer's
    // nesting state is left inconsistent.
    writer.endObject()
  }
}
