/*
 * Converts UserInfo to and from JSON objects, handing each of the six properties to a nested
 * adapter taken from the Moshi instance at construction. fromJson accepts keys in any order and
 * skips unknown ones. It records in a bit mask which defaulted fields appeared, then calls the
 * primary constructor if all appeared, or else a reflectively found default-arguments constructor
 * cached in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
  /**
   * The order of names here sets the indices that selectName returns, so it must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userProfile",
      "personalMeetingInfo", "personalMeetingRoom", "userVerified", "userId", "enterpriseId")

  private val userProfileAdapter: JsonAdapter<UserProfile> =
      moshi.adapter(UserProfile::class.java, setOf(), "userProfile")

  private val nullablePersonalMeetingAdapter: JsonAdapter<PersonalMeeting?> =
      moshi.adapter(PersonalMeeting::class.java, setOf(), "personalMeetingInfo")

  private val nullablePersonalMeetingRoomAdapter: JsonAdapter<PersonalMeetingRoom?> =
      moshi.adapter(PersonalMeetingRoom::class.java, setOf(), "personalMeetingRoom")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
      "userVerified")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "enterpriseId")

  @Volatile
  private var constructorRef: Constructor<UserInfo>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')') }

  override fun fromJson(reader: JsonReader): UserInfo {
    var userProfile: UserProfile? = null
    var personalMeetingInfo: PersonalMeeting? = null
    var personalMeetingRoom: PersonalMeetingRoom? = null
    // These are placeholders only: when their keys are absent, their mask bits stay set and the
    // constructor uses UserInfo's default arguments instead.
    var userVerified: Boolean? = false
    var userId: Long? = 0L
    var enterpriseId: String? = null
    // Every bit starts set; clearing bit n marks constructor parameter n as read from JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are dropped along with their values; a repeated known key overwrites the
          // earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An absent userProfile is caught later by missingProperty, while an explicit JSON null
          // fails here.
          userProfile = this.userProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "userProfile", "userProfile", reader)
        }
        1 -> personalMeetingInfo = this.nullablePersonalMeetingAdapter.fromJson(reader)
        2 -> personalMeetingRoom = this.nullablePersonalMeetingRoomAdapter.fromJson(reader)
        3 -> {
          userVerified = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "userVerified", "userVerified", reader)
          // Clears bit 3, which is userVerified's parameter index.
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          userId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
              "userId", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          enterpriseId = this.nullableStringAdapter.fromJson(reader)
          // Clears bit 5 even when the value is null, because an explicit null still replaces the
          // default.
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc7 is -1 with bits 3, 4 and 5 cleared, so this path runs only when userVerified,
    // userId and enterpriseId all appeared; for example, without enterpriseId the mask is
    // 0xffffffe7 and control falls through.
    if (mask == 0xffffffc7.toInt()) {
      return UserInfo(
          userProfile = userProfile ?: throw Util.missingProperty("userProfile", "userProfile",
              reader),
          personalMeetingInfo = personalMeetingInfo,
          personalMeetingRoom = personalMeetingRoom,
          userVerified = userVerified as Boolean,
          userId = userId as Long,
          enterpriseId = enterpriseId
      )
    }
    // The default-arguments constructor takes the six values plus the mask and a marker; a set bit
    // makes it use that parameter's default value.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<UserInfo> = this.constructorRef ?:
        UserInfo::class.java.getDeclaredConstructor(UserProfile::class.java,
        PersonalMeeting::class.java, PersonalMeetingRoom::class.java, Boolean::class.java,
        Long::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        userProfile ?: throw Util.missingProperty("userProfile", "userProfile", reader),
        personalMeetingInfo,
        personalMeetingRoom,
        userVerified,
        userId,
        enterpriseId,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserInfo?) {
    // A null value is rejected rather than written; wrapping this adapter with nullSafe() handles
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userProfile")
    this.userProfileAdapter.toJson(writer, value_.userProfile)
    writer.name("personalMeetingInfo")
    this.nullablePersonalMeetingAdapter.toJson(writer, value_.personalMeetingInfo)
    writer.name("personalMeetingRoom")
    this.nullablePersonalMeetingRoomAdapter.toJson(writer, value_.personalMeetingRoom)
    writer.name("userVerified")
    this.booleanAdapter.toJson(writer, value_.userVerified)
    writer.name("userId")
    this.longAdapter.toJson(writer, value_.userId)
    writer.name("enterpriseId")
    this.nullableStringAdapter.toJson(writer, value_.enterpriseId)
    writer.endObject()
  }
}
