/*
 * Converts MeetingDetailsResponse to and from a JSON object with 34 keys. Each value is passed to
 * an adapter that the constructor gets once from the Moshi instance. fromJson matches keys through
 * options and keeps each value in a local variable. Two bit masks record which defaulted
 * parameters appeared. If all of them appeared, it calls the primary constructor. Otherwise it
 * looks up the defaults constructor by reflection, caches it in constructorRef and invokes it.
 * toJson writes the same keys in the same order, so its output reads back through fromJson.
 */
package com.rensatia.scheduling

import com.rensatia.join.dialout.model.PSTNPairingInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MeetingDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingDetailsResponse>() {

  /**
   * The index of each name is what selectName returns and what the when in fromJson branches on,
   * so inserting or reordering a name means renumbering every branch and bit from that point on.
   * Three keys differ from the property they fill: id goes to scheduledId, numericMeetingId to
   * meetingId and title to meetingTitle.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("id", "isLargeMeeting",
      "emailList", "recurrencePattern", "attendees", "timezone", "start", "description",
      "isScheduled", "numericMeetingId", "title", "eventIndex", "meetingMode", "endPointType",
      "addAttendeePasscode", "endPointVersion", "passcode", "end", "uniqueId",
      "registeredEventToken", "dataSourceType", "attendeePasscode", "pstnInitInfo", "next", "last",
      "first", "moderator", "sharingUrl", "role", "eventId", "moderatorUrl", "attendeeUrl",
      "panelistUrl", "hostUrl")

  /**
   * One instance serves every String property in both directions; the name argument only records
   * the property it was first requested for.
   */
  @JvmField
  val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "scheduledId")

  /**
   * Boxed through javaObjectType, like longAdapter and intAdapter, so a JSON null reads as a null
   * value instead of failing as a primitive would.
   */
  @JvmField
  val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLargeMeeting")

  /**
   * Types builds the List<String> type because the generic argument is erased at runtime; Moshi
   * uses the element type to choose the adapter for each item.
   */
  @JvmField
  val stringListAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "emailList")

  @JvmField
  val recurrencePatternAdapter: JsonAdapter<RecurrencePattern?> =
      moshi.adapter(RecurrencePattern::class.java, emptySet(), "recurrencePattern")

  @JvmField
  val attendeesAdapter: JsonAdapter<List<AttendeesItem?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttendeesItem::class.java), emptySet(),
          "attendees")

  @JvmField
  val longAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "start")

  @JvmField
  val intAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "eventIndex")

  @JvmField
  val pstnInitInfoAdapter: JsonAdapter<PSTNPairingInfo?> =
      moshi.adapter(PSTNPairingInfo::class.java, emptySet(), "pstnInitInfo")

  @JvmField
  val nextAdapter: JsonAdapter<Next?> = moshi.adapter(Next::class.java, emptySet(), "next")

  @JvmField
  val lastAdapter: JsonAdapter<Last?> = moshi.adapter(Last::class.java, emptySet(), "last")

  @JvmField
  val firstAdapter: JsonAdapter<First?> = moshi.adapter(First::class.java, emptySet(), "first")

  @JvmField
  val moderatorAdapter: JsonAdapter<Moderator?> =
      moshi.adapter(Moderator::class.java, emptySet(), "moderator")

  @JvmField
  @Volatile
  var constructorRef: Constructor<MeetingDetailsResponse>? = null

  override fun fromJson(reader: JsonReader): MeetingDetailsResponse {
    // The volatile field is read once so the rest of the call works with a single value.
    var localConstructor = constructorRef
    // Each cleared bit marks a parameter read from JSON; set bits let the synthetic constructor apply defaults.
    var i = -1
    // A second mask is needed because one Int has only 32 bits: bit 0 stands for panelistUrl and
    // bit 1 for hostUrl.
    var j = -1
    reader.beginObject()
    var scheduledId: String? = null
    var isLargeMeeting: Boolean? = null
    var emailList: List<String?>? = null
    var recurrencePattern: RecurrencePattern? = null
    var attendees: List<AttendeesItem?>? = null
    var timezone: String? = null
    var start: Long? = null
    var description: String? = null
    var isScheduled: Boolean? = null
    var meetingId: String? = null
    var meetingTitle: String? = null
    var eventIndex: Int? = null
    var meetingMode: String? = null
    var endPointType: String? = null
    var addAttendeePasscode: Boolean? = null
    var endPointVersion: String? = null
    var passcode: String? = null
    var end: Long? = null
    var uniqueId: Int? = null
    var registeredEventToken: String? = null
    var dataSourceType: String? = null
    var attendeePasscode: String? = null
    var pstnInitInfo: PSTNPairingInfo? = null
    var next: Next? = null
    var last: Last? = null
    var first: First? = null
    var moderator: Moderator? = null
    var sharingUrl: String? = null
    var role: String? = null
    var eventId: String? = null
    var moderatorUrl: String? = null
    var attendeeUrl: String? = null
    var panelistUrl: String? = null
    var hostUrl: String? = null
    // A key that appears twice keeps its last value, and its bit stays cleared. A key present with
    // a JSON null still clears its bit, so null is passed instead of the default.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its value, whatever its shape, so extra keys
          // don't stop parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          scheduledId = this.stringAdapter.fromJson(reader)
          // The cleared bit always equals the option index: index 9 clears bit 9 through
          // 0xfffffdff, and index 31 clears the sign bit through 0x7fffffff.
          i = i and 0xfffffffe.toInt()
        }
        // Keys 1 to 8, 11 to 15, 17 and 18 clear no bit, so whether they appear never changes
        // which constructor is chosen.
        1 -> isLargeMeeting = this.booleanAdapter.fromJson(reader)
        2 -> emailList = this.stringListAdapter.fromJson(reader)
        3 -> recurrencePattern = this.recurrencePatternAdapter.fromJson(reader)
        4 -> attendees = this.attendeesAdapter.fromJson(reader)
        5 -> timezone = this.stringAdapter.fromJson(reader)
        6 -> start = this.longAdapter.fromJson(reader)
        7 -> description = this.stringAdapter.fromJson(reader)
        8 -> isScheduled = this.booleanAdapter.fromJson(reader)
        9 -> {
          meetingId = this.stringAdapter.fromJson(reader)
          i = i and 0xfffffdff.toInt()
        }
        10 -> {
          meetingTitle = this.stringAdapter.fromJson(reader)
          i = i and 0xfffffbff.toInt()
        }
        11 -> eventIndex = this.intAdapter.fromJson(reader)
        12 -> meetingMode = this.stringAdapter.fromJson(reader)
        13 -> endPointType = this.stringAdapter.fromJson(reader)
        14 -> addAttendeePasscode = this.booleanAdapter.fromJson(reader)
        15 -> endPointVersion = this.stringAdapter.fromJson(reader)
        16 -> {
          passcode = this.stringAdapter.fromJson(reader)
          i = i and 0xfffeffff.toInt()
        }
        17 -> end = this.longAdapter.fromJson(reader)
        18 -> uniqueId = this.intAdapter.fromJson(reader)
        19 -> {
          registeredEventToken = this.stringAdapter.fromJson(reader)
          i = i and 0xfff7ffff.toInt()
        }
        20 -> {
          dataSourceType = this.stringAdapter.fromJson(reader)
          i = i and 0xffefffff.toInt()
        }
        21 -> {
          attendeePasscode = this.stringAdapter.fromJson(reader)
          i = i and 0xffdfffff.toInt()
        }
        22 -> {
          pstnInitInfo = this.pstnInitInfoAdapter.fromJson(reader)
          i = i and 0xffbfffff.toInt()
        }
        23 -> {
          next = this.nextAdapter.fromJson(reader)
          i = i and 0xff7fffff.toInt()
        }
        24 -> {
          last = this.lastAdapter.fromJson(reader)
          i = i and 0xfeffffff.toInt()
        }
        25 -> {
          first = this.firstAdapter.fromJson(reader)
          i = i and 0xfdffffff.toInt()
        }
        26 -> {
          moderator = this.moderatorAdapter.fromJson(reader)
          i = i and 0xfbffffff.toInt()
        }
        27 -> {
          sharingUrl = this.stringAdapter.fromJson(reader)
          i = i and 0xf7ffffff.toInt()
        }
        28 -> {
          role = this.stringAdapter.fromJson(reader)
          i = i and 0xefffffff.toInt()
        }
        29 -> {
          eventId = this.stringAdapter.fromJson(reader)
          i = i and 0xdfffffff.toInt()
        }
        30 -> {
          moderatorUrl = this.stringAdapter.fromJson(reader)
          i = i and 0xbfffffff.toInt()
        }
        31 -> {
          attendeeUrl = this.stringAdapter.fromJson(reader)
          i = i and 0x7fffffff
        }
        32 -> {
          panelistUrl = this.stringAdapter.fromJson(reader)
          // Indexes 32 and above go to j, using the index minus 32 as the bit number.
          j = j and 0xfffffffe.toInt()
        }
        33 -> {
          hostUrl = this.stringAdapter.fromJson(reader)
          j = j and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 457214 is exactly the set of bits that no branch clears: bits 1-8 (510), 11-15 (63488), 17
    // (131072) and 18 (262144). So i equals it only when every bit-clearing key appeared, and j
    // equals 0xfffffffc only when both panelistUrl and hostUrl did; then no defaults are needed
    // and no reflection is used.
    return if (i == 457214 && j == 0xfffffffc.toInt()) {
      MeetingDetailsResponse(scheduledId, isLargeMeeting, emailList, recurrencePattern, attendees,
          timezone, start, description, isScheduled, meetingId, meetingTitle, eventIndex,
          meetingMode, endPointType, addAttendeePasscode, endPointVersion, passcode, end, uniqueId,
          registeredEventToken, dataSourceType, attendeePasscode, pstnInitInfo, next, last, first,
          moderator, sharingUrl, role, eventId, moderatorUrl, attendeeUrl, panelistUrl, hostUrl)
    } else {
      // This branch runs when at least one bit-clearing key was missing. For example, JSON with
      // every key except hostUrl gives j = 0xfffffffe. The masks then go to newInstance with a
      // null marker, so the constructor fills in defaults for just the missing parameters.
      if (localConstructor == null) {
        // The signature lists the 34 property types in declaration order, with raw List because of
        // erasure, then one primitive Int mask per 32 parameters and the marker class. A change to
        // MeetingDetailsResponse's constructor must be copied here or getDeclaredConstructor
        // throws NoSuchMethodException.
        val constructor = MeetingDetailsResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaObjectType, List::class.java, RecurrencePattern::class.java,
            List::class.java, String::class.java, Long::class.javaObjectType, String::class.java,
            Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaObjectType,
            String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java,
            String::class.java, Long::class.javaObjectType, Int::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, PSTNPairingInfo::class.java, Next::class.java,
            Last::class.java, First::class.java, Moderator::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Stored so later calls skip the reflective lookup.
        this.constructorRef = constructor
        localConstructor = constructor
        localConstructor
      } else {
        localConstructor
      }.newInstance(scheduledId, isLargeMeeting, emailList, recurrencePattern, attendees, timezone,
          start, description, isScheduled, meetingId, meetingTitle, eventIndex, meetingMode,
          endPointType, addAttendeePasscode, endPointVersion, passcode, end, uniqueId,
          registeredEventToken, dataSourceType, attendeePasscode, pstnInitInfo, next, last, first,
          moderator, sharingUrl, role, eventId, moderatorUrl, attendeeUrl, panelistUrl, hostUrl, i,
          j, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: MeetingDetailsResponse?) {
    // A null top-level value is rejected here, while null properties go to their own adapters
    // below.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      // Every property is written under its options key. A null property becomes a JSON null,
      // which the writer drops unless serializeNulls is set. On reading back, that key is then
      // missing, so a bit-clearing property gets its default instead of null.
      writer.beginObject()
      writer.name("id")
      this.stringAdapter.toJson(writer, value_.scheduledId)
      writer.name("isLargeMeeting")
      this.booleanAdapter.toJson(writer, value_.isLargeMeeting)
      writer.name("emailList")
      this.stringListAdapter.toJson(writer, value_.emailList)
      writer.name("recurrencePattern")
      this.recurrencePatternAdapter.toJson(writer, value_.recurrencePattern)
      writer.name("attendees")
      this.attendeesAdapter.toJson(writer, value_.attendees)
      writer.name("timezone")
      this.stringAdapter.toJson(writer, value_.timezone)
      writer.name("start")
      this.longAdapter.toJson(writer, value_.start)
      writer.name("description")
      this.stringAdapter.toJson(writer, value_.description)
      writer.name("isScheduled")
      this.booleanAdapter.toJson(writer, value_.isScheduled)
      // Written under numericMeetingId to match options index 9, not under the property name.
      writer.name("numericMeetingId")
      this.stringAdapter.toJson(writer, value_.meetingId)
      writer.name("title")
      this.stringAdapter.toJson(writer, value_.meetingTitle)
      writer.name("eventIndex")
      this.intAdapter.toJson(writer, value_.eventIndex)
      writer.name("meetingMode")
      this.stringAdapter.toJson(writer, value_.meetingMode)
      writer.name("endPointType")
      this.stringAdapter.toJson(writer, value_.endPointType)
      writer.name("addAttendeePasscode")
      this.booleanAdapter.toJson(writer, value_.addAttendeePasscode)
      writer.name("endPointVersion")
      this.stringAdapter.toJson(writer, value_.endPointVersion)
      writer.name("passcode")
      this.stringAdapter.toJson(writer, value_.passcode)
      writer.name("end")
      this.longAdapter.toJson(writer, value_.end)
      writer.name("uniqueId")
      this.intAdapter.toJson(writer, value_.uniqueId)
      writer.name("registeredEventToken")
      this.stringAdapter.toJson(writer, value_.registeredEventToken)
      writer.name("dataSourceType")
      this.stringAdapter.toJson(writer, value_.dataSourceType)
      writer.name("attendeePasscode")
      this.stringAdapter.toJson(writer, value_.attendeePasscode)
      writer.name("pstnInitInfo")
      this.pstnInitInfoAdapter.toJson(writer, value_.pstnInitInfo)
      writer.name("next")
      this.nextAdapter.toJson(writer, value_.next)
      writer.name("last")
      this.lastAdapter.toJson(writer, value_.last)
      writer.name("first")
      this.firstAdapter.toJson(writer, value_.first)
      writer.name("moderator")
      this.moderatorAdapter.toJson(writer, value_.moderator)
      writer.name("sharingUrl")
      this.stringAdapter.toJson(writer, value_.sharingUrl)
      writer.name("role")
      this.stringAdapter.toJson(writer, value_.role)
      writer.name("eventId")
      this.stringAdapter.toJson(writer, value_.eventId)
      writer.name("moderatorUrl")
      this.stringAdapter.toJson(writer, value_.moderatorUrl)
      writer.name("attendeeUrl")
      this.stringAdapter.toJson(writer, value_.attendeeUrl)
      writer.name("panelistUrl")
      this.stringAdapter.toJson(writer, value_.panelistUrl)
      writer.name("hostUrl")
      this.stringAdapter.toJson(writer, value_.hostUrl)
      writer.endObject()
    }
  }

  /**
   * The capacity only sizes the builder; the text is GeneratedJsonAdapter(MeetingDetailsResponse).
   */
  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("MeetingDetailsResponse").append(')')
  }
}
