/*
 * Converts AdvancedMeetingOptions to and from a JSON object with Moshi. fromJson reads each known
 * key into a local through a per-type adapter. It marks in a bitmask which of the three defaulted
 * fields (meetingAccessType, hasLiveInterpretation, allowLiveTranscription) were present. It then
 * builds the object either through the primary constructor or, when any of those is missing,
 * through a reflectively found constructor that takes the mask. toJson writes all nineteen fields
 * in one fixed order, and the cached constructor is the only state kept between calls.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdvancedMeetingOptionsJsonAdapter(moshi: Moshi) :
  JsonAdapter<AdvancedMeetingOptions>() {

  @Volatile
  private var constructorRef: Constructor<AdvancedMeetingOptions>? = null

  /**
   * selectName returns the position of a name in this list, and the when branches in fromJson
   * depend on those positions; inserting or reordering a name shifts every later index and the
   * mask bits 15, 17 and 18.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("encryptionType",
      "publishMeeting", "autoRecord", "videoBestFit", "editability", "disallowChat",
      "videoMuteParticipantsOnEntry", "muteParticipantsOnEntry", "moderatorLess", "allowStream",
      "showAllAttendeesInMeetingInvite", "teleVisitEnabled", "allowInterpreters", "pollsEnabled",
      "allowClosedCaptioning", "meetingAccessType", "waitingRoomEnabled", "hasLiveInterpretation",
      "allowLiveTranscription")

  /**
   * The last argument is only the field name Moshi reports in messages; this adapter is used only
   * for encryptionType.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "encryptionType")

  /**
   * Boxed Boolean type, so a JSON null is accepted and stored as null; this one adapter is shared
   * by every nullable Boolean field.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "publishMeeting")

  private val editabilityAdapter: JsonAdapter<Editability> = moshi.adapter(Editability::class.java,
      emptySet(), "editability")

  /**
   * Same String type as nullableStringAdapter; non-null is enforced by the caller, which throws
   * unexpectedNull when the JSON value is null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "meetingAccessType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasLiveInterpretation")

  /**
   * Keys may come in any order and unknown keys are skipped; only editability must be present,
   * while the three defaulted fields may be absent.
   */
  override fun fromJson(reader: JsonReader): AdvancedMeetingOptions {
    var encryptionType: String? = null
    var publishMeeting: Boolean? = null
    var autoRecord: Boolean? = null
    var videoBestFit: Boolean? = null
    var editability: Editability? = null
    var disallowChat: Boolean? = null
    var videoMuteParticipantsOnEntry: Boolean? = null
    var muteParticipantsOnEntry: Boolean? = null
    var moderatorLess: Boolean? = null
    var allowStream: Boolean? = null
    var showAllAttendeesInMeetingInvite: Boolean? = null
    var teleVisitEnabled: Boolean? = null
    var allowInterpreters: Boolean? = null
    var pollsEnabled: Boolean? = null
    var allowClosedCaptioning: Boolean? = null
    var meetingAccessType: String? = null
    var waitingRoomEnabled: Boolean? = null
    // These false values only fill the constructor slots; when the key is absent, its mask bit
    // stays set and the defaults constructor uses the class's own default instead.
    var hasLiveInterpretation: Boolean? = false
    var allowLiveTranscription: Boolean? = false
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1

    // Moshi throws here if the next token is not the start of an object.
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the matching index in options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        0 -> encryptionType = nullableStringAdapter.fromJson(reader)
        1 -> publishMeeting = nullableBooleanAdapter.fromJson(reader)
        2 -> autoRecord = nullableBooleanAdapter.fromJson(reader)
        3 -> videoBestFit = nullableBooleanAdapter.fromJson(reader)
        // A JSON null fails immediately here, while a missing key is caught only after the loop by
        // missingProperty.
        4 -> editability = editabilityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("editability", "editability", reader)

        5 -> disallowChat = nullableBooleanAdapter.fromJson(reader)
        6 -> videoMuteParticipantsOnEntry = nullableBooleanAdapter.fromJson(reader)
        7 -> muteParticipantsOnEntry = nullableBooleanAdapter.fromJson(reader)
        8 -> moderatorLess = nullableBooleanAdapter.fromJson(reader)
        9 -> allowStream = nullableBooleanAdapter.fromJson(reader)
        10 -> showAllAttendeesInMeetingInvite = nullableBooleanAdapter.fromJson(reader)
        11 -> teleVisitEnabled = nullableBooleanAdapter.fromJson(reader)
        12 -> allowInterpreters = nullableBooleanAdapter.fromJson(reader)
        13 -> pollsEnabled = nullableBooleanAdapter.fromJson(reader)
        14 -> allowClosedCaptioning = nullableBooleanAdapter.fromJson(reader)
        15 -> {
          meetingAccessType = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("meetingAccessType", "meetingAccessType", reader)
          // Clears only bit 15, for example turning -1 (all bits set) into a mask where just that
          // bit is zero; the other fields leave their bits set, and the defaults constructor does
          // not read them.
          mask0 = mask0 and (1 shl 15).inv()
        }

        16 -> waitingRoomEnabled = nullableBooleanAdapter.fromJson(reader)
        17 -> {
          hasLiveInterpretation = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("hasLiveInterpretation", "hasLiveInterpretation",
                  reader)
          mask0 = mask0 and (1 shl 17).inv()
        }

        18 -> {
          allowLiveTranscription = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("allowLiveTranscription", "allowLiveTranscription",
                  reader)
          mask0 = mask0 and (1 shl 18).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 15, 17 and 18 ever change, so this equality holds exactly when all three keys were
    // read; for example, if hasLiveInterpretation is absent, bit 17 stays set and control falls
    // through to the reflective path. That is also why the later `as` casts cannot fail on this
    // branch.
    if (mask0 == ((1 shl 15) or (1 shl 17) or (1 shl 18)).inv()) {
      // All parameters with defaults were read, so the constructor is called directly.
      return AdvancedMeetingOptions(
          encryptionType = encryptionType,
          publishMeeting = publishMeeting,
          autoRecord = autoRecord,
          videoBestFit = videoBestFit,
          editability = editability ?: throw Util.missingProperty("editability", "editability",
              reader)

          , disallowChat = disallowChat,
          videoMuteParticipantsOnEntry = videoMuteParticipantsOnEntry,
          muteParticipantsOnEntry = muteParticipantsOnEntry,
          moderatorLess = moderatorLess,
          allowStream = allowStream,
          showAllAttendeesInMeetingInvite = showAllAttendeesInMeetingInvite,
          teleVisitEnabled = teleVisitEnabled,
          allowInterpreters = allowInterpreters,
          pollsEnabled = pollsEnabled,
          allowClosedCaptioning = allowClosedCaptioning,
          meetingAccessType = meetingAccessType as String,
          waitingRoomEnabled = waitingRoomEnabled,
          hasLiveInterpretation = hasLiveInterpretation as Boolean,
          allowLiveTranscription = allowLiveTranscription as Boolean
      )
    }
    // Otherwise the synthetic defaults constructor fills in the values that were not read.
    val localConstructor: Constructor<AdvancedMeetingOptions> = this.constructorRef
        ?: AdvancedMeetingOptions::class.java.getDeclaredConstructor(
            String::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Editability::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Arguments must match the parameter types in getDeclaredConstructor one for one; mask0 tells
    // the constructor which slots to replace with defaults, and the trailing null fills the marker
    // parameter. editability is checked again because this path requires it too.
    return localConstructor.newInstance(
        encryptionType,
        publishMeeting,
        autoRecord,
        videoBestFit,
        editability ?: throw Util.missingProperty("editability", "editability", reader),
        disallowChat,
        videoMuteParticipantsOnEntry,
        muteParticipantsOnEntry,
        moderatorLess,
        allowStream,
        showAllAttendeesInMeetingInvite,
        teleVisitEnabled,
        allowInterpreters,
        pollsEnabled,
        allowClosedCaptioning,
        meetingAccessType,
        waitingRoomEnabled,
        hasLiveInterpretation,
        allowLiveTranscription,
        mask0,
        null
    )
  }

  /**
   * Only a non-null value can be written; callers that need to write null must use the nullSafe
   * wrapper named in the exception message.
   */
  override fun toJson(writer: JsonWriter, value_: AdvancedMeetingOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is fixed here and does not depend on the key order in which the object was
    // read.
    writer.beginObject()
    writer.name("encryptionType")
    nullableStringAdapter.toJson(writer, value_.encryptionType)
    writer.name("publishMeeting")
    nullableBooleanAdapter.toJson(writer, value_.publishMeeting)
    writer.name("autoRecord")
    nullableBooleanAdapter.toJson(writer, value_.autoRecord)
    writer.name("videoBestFit")
    nullableBooleanAdapter.toJson(writer, value_.videoBestFit)
    writer.name("editability")
    editabilityAdapter.toJson(writer, value_.editability)
    writer.name("disallowChat")
    nullableBooleanAdapter.toJson(writer, value_.disallowChat)
    writer.name("videoMuteParticipantsOnEntry")
    nullableBooleanAdapter.toJson(writer, value_.videoMuteParticipantsOnEntry)
    writer.name("muteParticipantsOnEntry")
    nullableBooleanAdapter.toJson(writer, value_.muteParticipantsOnEntry)
    writer.name("moderatorLess")
    nullableBooleanAdapter.toJson(writer, value_.moderatorLess)
    writer.name("allowStream")
    nullableBooleanAdapter.toJson(writer, value_.allowStream)
    writer.name("showAllAttendeesInMeetingInvite")
    nullableBooleanAdapter.toJson(writer, value_.showAllAttendeesInMeetingInvite)
    writer.name("teleVisitEnabled")
    nullableBooleanAdapter.toJson(writer, value_.teleVisitEnabled)
    writer.name("allowInterpreters")
    nullableBooleanAdapter.toJson(writer, value_.allowInterpreters)
    writer.name("pollsEnabled")
    nullableBooleanAdapter.toJson(writer, value_.pollsEnabled)
    writer.name("allowClosedCaptioning")
    nullableBooleanAdapter.toJson(writer, value_.allowClosedCaptioning)
    writer.name("meetingAccessType")
    // meetingAccessType and the two following booleans are non-null in the model, so these always
    // write a real value.
    stringAdapter.toJson(writer, value_.meetingAccessType)
    writer.name("waitingRoomEnabled")
    nullableBooleanAdapter.toJson(writer, value_.waitingRoomEnabled)
    writer.name("hasLiveInterpretation")
    booleanAdapter.toJson(writer, value_.hasLiveInterpretation)
    writer.name("allowLiveTranscription")
    booleanAdapter.toJson(writer, value_.allowLiveTranscription)
    writer.endObject()
  }

  /**
   * Describes only the adapter's target type; 41 is just the builder's starting capacity.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(")
    append("AdvancedMeetingOptions")
    append(')')
  }
}
