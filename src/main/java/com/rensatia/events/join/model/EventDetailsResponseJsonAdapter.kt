/*
 * Converts an event-details JSON object to and from EventDetailsResponse using Moshi. Each
 * property type gets one adapter, fetched from the Moshi instance when this adapter is built and
 * reused for every property of that type. fromJson matches each key by its position in a fixed
 * name table and collects the values into locals. Two bit masks record which properties that have
 * constructor defaults were present. When all of them were present it calls the constructor
 * directly; otherwise it uses reflection to find and cache the constructor Kotlin provides for
 * default arguments and passes the masks so the absent properties take their declared defaults.
 */
package com.rensatia.events.join.model

import com.rensatia.events.socket.model.CurrentEventState
import com.rensatia.join.model.InterpretationLanguage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Needs a Moshi that can supply adapters for every nested model type listed below. All lookups
 * happen in the property initializers, so a type with no adapter makes construction of this class
 * fail instead of a later parse.
 */
internal class EventDetailsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventDetailsResponse>() {
  /**
   * selectName returns a key's position in this list, and the branches in fromJson are keyed by
   * those positions: entry 0 is meetingNumericId and entry 34 is studioEnabled. Inserting or
   * reordering a name shifts every later branch, so the list and the when must change together.
   * Matching is exact, so a key spelled with different case goes to the unknown branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meetingNumericId",
      "participantPasscode", "attendeeRoster", "baseApiUrl", "billingCapacity", "broadcastUrls",
      "chatEnabled", "contentStreamingInfo", "dialInNumbers", "chatConfiguration",
      "enableClosedCaption", "end", "eventSocketUrl", "eventTitle", "instanceId", "introOutro",
      "introOutroEnabled", "onPremBaseUrl", "one2OneModChat", "playerBackgroundAudio", "pstnEnabled",
      "raiseHandEnabled", "recordingActive", "showAttendeeCount", "qnaEnabled", "start", "state",
      "systemCapacity", "translationLanguages", "waterMarkEnabled", "liveInterpretation",
      "liveInterpretationActive", "languageList", "pstnConferenceList", "studioEnabled")

  /**
   * Shared by all six nullable String properties, not only meetingNumericId. The last argument
   * only names a property in Moshi's lookup error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "meetingNumericId")

  /**
   * One non-null adapter serves all fifteen Boolean properties, and each read in fromJson still
   * checks for a null result.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "attendeeRoster")

  private val nullableBillingCapacityAdapter: JsonAdapter<BillingCapacity?> =
      moshi.adapter(BillingCapacity::class.java, emptySet(), "billingCapacity")

  private val nullableListOfBroadcastUrlAdapter: JsonAdapter<List<BroadcastUrl>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BroadcastUrl::class.java),
      emptySet(), "broadcastUrls")

  private val nullableContentStreamingInfoAdapter: JsonAdapter<ContentStreamingInfo?> =
      moshi.adapter(ContentStreamingInfo::class.java, emptySet(), "contentStreamingInfo")

  /**
   * Non-null type: dialInNumbers has no tracked default, so a JSON null throws when it is read,
   * and an absent key throws when the object is built.
   */
  private val dialinNumberAdapter: JsonAdapter<DialinNumber> = moshi.adapter(DialinNumber::class.java,
      emptySet(), "dialInNumbers")

  private val nullableChatConfigurationAdapter: JsonAdapter<ChatConfiguration?> =
      moshi.adapter(ChatConfiguration::class.java, emptySet(), "chatConfiguration")

  /**
   * Reads both end and start.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "end")

  /**
   * Used only for eventTitle, so a JSON null title is rejected, while an absent title leaves the
   * constructor default in place.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventTitle")

  private val nullableIntroOutroAdapter: JsonAdapter<IntroOutro?> =
      moshi.adapter(IntroOutro::class.java, emptySet(), "introOutro")

  private val currentEventStateAdapter: JsonAdapter<CurrentEventState> =
      moshi.adapter(CurrentEventState::class.java, emptySet(), "state")

  private val nullableSystemCapacityAdapter: JsonAdapter<SystemCapacity?> =
      moshi.adapter(SystemCapacity::class.java, emptySet(), "systemCapacity")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "translationLanguages")

  /**
   * Like translationLanguages, both list properties are nullable but still clear a mask bit when
   * read, so an explicit JSON null overrides their defaults.
   */
  private val nullableListOfInterpretationLanguageAdapter:
      JsonAdapter<List<InterpretationLanguage>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InterpretationLanguage::class.java),
      emptySet(), "languageList")

  private val nullableListOfPstnConferenceListAdapter:
      JsonAdapter<List<PstnConferenceList>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PstnConferenceList::class.java),
      emptySet(), "pstnConferenceList")

  @Volatile
  private var constructorRef: Constructor<EventDetailsResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EventDetailsResponse)"

  /**
   * The reader must be positioned at an object. Keys may come in any order, a repeated key
   * overwrites the earlier value and keeps its bit cleared, and unknown keys are skipped together
   * with their values. A null for a non-null property throws JsonDataException carrying the reader
   * path; a missing dialInNumbers or state throws only after the whole object is consumed.
   */
  override fun fromJson(reader: JsonReader): EventDetailsResponse {
    var meetingNumericId: String? = null
    var participantPasscode: String? = null
    // Non-null properties with defaults start at false or 0L, so the !! in the direct constructor
    // call can never fail; whether the value reaches the object is decided by its mask bit.
    var attendeeRoster: Boolean? = false
    var baseApiUrl: String? = null
    var billingCapacity: BillingCapacity? = null
    var broadcastUrls: List<BroadcastUrl>? = null
    var chatEnabled: Boolean? = false
    var contentStreamingInfo: ContentStreamingInfo? = null
    var dialInNumbers: DialinNumber? = null
    var chatConfiguration: ChatConfiguration? = null
    var enableClosedCaption: Boolean? = false
    var end: Long? = 0L
    var eventSocketUrl: String? = null
    var eventTitle: String? = null
    var instanceId: String? = null
    var introOutro: IntroOutro? = null
    var introOutroEnabled: Boolean? = false
    var onPremBaseUrl: String? = null
    var one2OneModChat: Boolean? = false
    var playerBackgroundAudio: Boolean? = false
    var pstnEnabled: Boolean? = false
    var raiseHandEnabled: Boolean? = false
    var recordingActive: Boolean? = false
    var showAttendeeCount: Boolean? = false
    var qnaEnabled: Boolean? = false
    var start: Long? = 0L
    var state: CurrentEventState? = null
    var systemCapacity: SystemCapacity? = null
    var translationLanguages: Map<String, String>? = null
    var waterMarkEnabled: Boolean? = false
    var liveInterpretation: Boolean? = false
    var liveInterpretationActive: Boolean? = false
    var languageList: List<InterpretationLanguage>? = null
    var pstnConferenceList: List<PstnConferenceList>? = null
    var studioEnabled: Boolean? = false
    // Cleared bits mark properties read from JSON; set bits take the constructor defaults.
    var mask0 = -1
    // Covers parameters 32 to 34: languageList, pstnConferenceList and studioEnabled.
    var mask1 = -1
    // Throws if the next token does not start an object; the endObject call after the loop depends
    // on the loop having consumed every name and value.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key;
          // otherwise the value would sit in front of the next selectName.
          reader.skipValue()
        }
        0 -> {
          meetingNumericId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          participantPasscode = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // Every non-null branch follows this pattern: a null result throws unexpectedNull with
          // the property name, JSON name and path, and only a successful read reaches the line
          // that clears the bit.
          attendeeRoster = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attendeeRoster",
              "attendeeRoster", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          baseApiUrl = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          billingCapacity = nullableBillingCapacityAdapter.fromJson(reader)
        }
        5 -> {
          broadcastUrls = nullableListOfBroadcastUrlAdapter.fromJson(reader)
        }
        6 -> {
          chatEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatEnabled",
              "chatEnabled", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          contentStreamingInfo = nullableContentStreamingInfoAdapter.fromJson(reader)
        }
        8 -> {
          // No mask bit is cleared here, because presence is checked by the missingProperty calls
          // when the object is built rather than by the masks.
          dialInNumbers = dialinNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dialInNumbers",
              "dialInNumbers", reader)
        }
        9 -> {
          chatConfiguration = nullableChatConfigurationAdapter.fromJson(reader)
        }
        10 -> {
          enableClosedCaption = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enableClosedCaption",
              "enableClosedCaption", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // end and start share longAdapter but have separate bits, 11 and 25.
          end = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          eventSocketUrl = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          // Bit 13: an absent eventTitle falls back to the constructor default, but an explicit
          // null throws.
          eventTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTitle",
              "eventTitle", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          instanceId = nullableStringAdapter.fromJson(reader)
        }
        15 -> {
          introOutro = nullableIntroOutroAdapter.fromJson(reader)
        }
        16 -> {
          introOutroEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("introOutroEnabled",
              "introOutroEnabled", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          onPremBaseUrl = nullableStringAdapter.fromJson(reader)
        }
        18 -> {
          one2OneModChat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("one2OneModChat",
              "one2OneModChat", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          playerBackgroundAudio = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playerBackgroundAudio",
              "playerBackgroundAudio", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          pstnEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pstnEnabled",
              "pstnEnabled", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          raiseHandEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raiseHandEnabled",
              "raiseHandEnabled", reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          recordingActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordingActive",
              "recordingActive", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          showAttendeeCount = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showAttendeeCount",
              "showAttendeeCount", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          qnaEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qnaEnabled",
              "qnaEnabled", reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          start = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          // Like dialInNumbers, state has no bit, so it must be present and non-null.
          state = currentEventStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
              "state", reader)
        }
        27 -> {
          systemCapacity = nullableSystemCapacityAdapter.fromJson(reader)
        }
        28 -> {
          translationLanguages = nullableMapOfStringStringAdapter.fromJson(reader)
          // Nullable yet tracked: an explicit JSON null clears bit 28 and produces null, while an
          // absent key keeps the constructor default.
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          waterMarkEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterMarkEnabled",
              "waterMarkEnabled", reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          liveInterpretation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveInterpretation",
              "liveInterpretation", reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          liveInterpretationActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveInterpretationActive",
              "liveInterpretationActive", reader)
          // Bit 31 is the sign bit, so this mask is the positive literal 0x7fffffff with no toInt.
          // Clearing it makes mask0 non-negative, which the 201511867 check below relies on.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          languageList = nullableListOfInterpretationLanguageAdapter.fromJson(reader)
          // Parameter 32 wraps to bit 0 of the second mask.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          pstnConferenceList = nullableListOfPstnConferenceListAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          studioEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studioEnabled",
              "studioEnabled", reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 201511867 is mask0 after all eighteen tracked bits (2, 6, 10, 11, 13, 16, 18 to 25, and 28
    // to 31) are cleared, leaving bits 0, 1, 3, 4, 5, 7, 8, 9, 12, 14, 15, 17, 26 and 27 set. -8
    // is mask1 with bits 0 to 2 cleared. So this branch runs only when every tracked property
    // appeared in the JSON, and the plain constructor needs no defaults.
    if (mask0 == 201511867 && mask1 == -8) {
      return EventDetailsResponse(
        meetingNumericId = meetingNumericId,
        participantPasscode = participantPasscode,
        attendeeRoster = attendeeRoster!!,
        baseApiUrl = baseApiUrl,
        billingCapacity = billingCapacity,
        broadcastUrls = broadcastUrls,
        chatEnabled = chatEnabled!!,
        contentStreamingInfo = contentStreamingInfo,
        dialInNumbers = dialInNumbers ?: throw Util.missingProperty("dialInNumbers", "dialInNumbers",
            reader),
        chatConfiguration = chatConfiguration,
        enableClosedCaption = enableClosedCaption!!,
        end = end!!,
        eventSocketUrl = eventSocketUrl,
        eventTitle = eventTitle!!,
        instanceId = instanceId,
        introOutro = introOutro,
        introOutroEnabled = introOutroEnabled!!,
        onPremBaseUrl = onPremBaseUrl,
        one2OneModChat = one2OneModChat!!,
        playerBackgroundAudio = playerBackgroundAudio!!,
        pstnEnabled = pstnEnabled!!,
        raiseHandEnabled = raiseHandEnabled!!,
        recordingActive = recordingActive!!,
        showAttendeeCount = showAttendeeCount!!,
        qnaEnabled = qnaEnabled!!,
        start = start!!,
        state = state ?: throw Util.missingProperty("state", "state", reader),
        systemCapacity = systemCapacity,
        translationLanguages = translationLanguages,
        waterMarkEnabled = waterMarkEnabled!!,
        liveInterpretation = liveInterpretation!!,
        liveInterpretationActive = liveInterpretationActive!!,
        languageList = languageList,
        pstnConferenceList = pstnConferenceList,
        studioEnabled = studioEnabled!!
      )
    }
    // Reached when any tracked property was absent. The signature lists the 35 property types in
    // order, using primitive types for Boolean and Long, then the two Int masks and the marker
    // class. If it does not match the declared parameters exactly, getDeclaredConstructor throws
    // NoSuchMethodException.
    val localConstructor: Constructor<EventDetailsResponse> = this.constructorRef ?:
        EventDetailsResponse::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
        BillingCapacity::class.java, List::class.java, Boolean::class.javaPrimitiveType,
        ContentStreamingInfo::class.java, DialinNumber::class.java, ChatConfiguration::class.java,
        Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, IntroOutro::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, CurrentEventState::class.java,
        SystemCapacity::class.java, Map::class.java, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
        List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For each parameter that declares a default and whose bit is still set, this constructor
    // ignores the value passed and uses the default; the trailing null fills the marker parameter.
    // For example, if only qnaEnabled was absent, bit 24 stays set and qnaEnabled gets its default
    // while every read value is kept. An exception thrown inside the constructor arrives wrapped
    // in InvocationTargetException.
    return localConstructor.newInstance(
        meetingNumericId,
        participantPasscode,
        attendeeRoster,
        baseApiUrl,
        billingCapacity,
        broadcastUrls,
        chatEnabled,
        contentStreamingInfo,
        dialInNumbers ?: throw Util.missingProperty("dialInNumbers", "dialInNumbers", reader),
        chatConfiguration,
        enableClosedCaption,
        end,
        eventSocketUrl,
        eventTitle,
        instanceId,
        introOutro,
        introOutroEnabled,
        onPremBaseUrl,
        one2OneModChat,
        playerBackgroundAudio,
        pstnEnabled,
        raiseHandEnabled,
        recordingActive,
        showAttendeeCount,
        qnaEnabled,
        start,
        state ?: throw Util.missingProperty("state", "state", reader),
        systemCapacity,
        translationLanguages,
        waterMarkEnabled,
        liveInterpretation,
        liveInterpretationActive,
        languageList,
        pstnConferenceList,
        studioEnabled,
        mask0,
        mask1,
        null
    )
  }

  /**
   * A null value throws before anything is written, so the writer is left untouched.
   */
  override fun toJson(writer: JsonWriter, value: EventDetailsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options table, and every property is written on
    // each call. Nullable properties hand null to their adapters, and the writer's serializeNulls
    // setting decides whether those pairs appear in the output.
    writer.beginObject()
    writer.name("meetingNumericId")
    nullableStringAdapter.toJson(writer, value.meetingNumericId)
    writer.name("participantPasscode")
    nullableStringAdapter.toJson(writer, value.participantPasscode)
    writer.name("attendeeRoster")
    booleanAdapter.toJson(writer, value.attendeeRoster)
    writer.name("baseApiUrl")
    nullableStringAdapter.toJson(writer, value.baseApiUrl)
    writer.name("billingCapacity")
    nullableBillingCapacityAdapter.toJson(writer, value.billingCapacity)
    writer.name("broadcastUrls")
    nullableListOfBroadcastUrlAdapter.toJson(writer, value.broadcastUrls)
    writer.name("chatEnabled")
    booleanAdapter.toJson(writer, value.chatEnabled)
    writer.name("contentStreamingInfo")
    nullableContentStreamingInfoAdapter.toJson(writer, value.contentStreamingInfo)
    writer.name("dialInNumbers")
    dialinNumberAdapter.toJson(writer, value.dialInNumbers)
    writer.name("chatConfiguration")
    nullableChatConfigurationAdapter.toJson(writer, value.chatConfiguration)
    writer.name("enableClosedCaption")
    booleanAdapter.toJson(writer, value.enableClosedCaption)
    writer.name("end")
    longAdapter.toJson(writer, value.end)
    writer.name("eventSocketUrl")
    nullableStringAdapter.toJson(writer, value.eventSocketUrl)
    writer.name("eventTitle")
    stringAdapter.toJson(writer, value.eventTitle)
    writer.name("instanceId")
    nullableStringAdapter.toJson(writer, value.instanceId)
    writer.name("introOutro")
    nullableIntroOutroAdapter.toJson(writer, value.introOutro)
    writer.name("introOutroEnabled")
    booleanAdapter.toJson(writer, value.introOutroEnabled)
    writer.name("onPremBaseUrl")
    nullableStringAdapter.toJson(writer, value.onPremBaseUrl)
    writer.name("one2OneModChat")
    booleanAdapter.toJson(writer, value.one2OneModChat)
    writer.name("playerBackgroundAudio")
    booleanAdapter.toJson(writer, value.playerBackgroundAudio)
    writer.name("pstnEnabled")
    booleanAdapter.toJson(writer, value.pstnEnabled)
    writer.name("raiseHandEnabled")
    booleanAdapter.toJson(writer, value.raiseHandEnabled)
    writer.name("recordingActive")
    booleanAdapter.toJson(writer, value.recordingActive)
    writer.name("showAttendeeCount")
    booleanAdapter.toJson(writer, value.showAttendeeCount)
    writer.name("qnaEnabled")
    booleanAdapter.toJson(writer, value.qnaEnabled)
    writer.name("start")
    longAdapter.toJson(writer, value.start)
    writer.name("state")
    currentEventStateAdapter.toJson(writer, value.state)
    writer.name("systemCapacity")
    nullableSystemCapacityAdapter.toJson(writer, value.systemCapacity)
    writer.name("translationLanguages")
    nullableMapOfStringStringAdapter.toJson(writer, value.translationLanguages)
    writer.name("waterMarkEnabled")
    booleanAdapter.toJson(writer, value.waterMarkEnabled)
    writer.name("liveInterpretation")
    booleanAdapter.toJson(writer, value.liveInterpretation)
    writer.name("liveInterpretationActive")
    booleanAdapter.toJson(writer, value.liveInterpretationActive)
    writer.name("languageList")
    nullableListOfInterpretationLanguageAdapter.toJson(writer, value.languageList)
    writer.name("pstnConferenceList")
    nullableListOfPstnConferenceListAdapter.toJson(writer, value.pstnConferenceList)
    writer.name("studioEnabled")
    booleanAdapter.toJson(writer, value.studioEnabled)
    writer.endObject()
  }
}
