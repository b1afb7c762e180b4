/*
 * Converts LeaderInfo to and from a JSON object with Moshi. fromJson matches each key against the
 * options table and reads its value into a local with the adapter for that field's type. It builds
 * LeaderInfo once the object ends, and toJson writes all 22 keys back in the same order. The
 * per-type adapters are fetched once from the Moshi instance passed in and shared across fields of
 * the same type. Only enabledFeatures is required: it must be present and non-null, while any
 * other field may be absent and stays null.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LeaderInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LeaderInfo>() {
  /**
   * Key order here is the index selectName returns, and each when branch in fromJson relies on it:
   * "enabledFeatures" is 0, "jid" is 7 and "enterprise" is 21. Inserting or reordering a name
   * means renumbering the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabledFeatures", "attributes",
      "username", "profilePictureURL", "lastName", "geoInfo", "enterpriseGroups", "jid",
      "freeTrial", "isVerified", "freeTrialOptIn", "timezone", "recordingProEnabled",
      "defaultEndpoint", "groups", "language", "title", "firstName", "timeFormat", "id",
      "channel_id", "enterprise")

  /**
   * Used only for enabledFeatures, whose null check in fromJson makes it the one list here that
   * may not be null.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "enabledFeatures")

  private val listOfAttributesAdapter: JsonAdapter<List<Attributes>> = moshi.adapter(Types.newParameterizedType(List::class.java, Attributes::class.java), emptySet(), "attributes")

  /**
   * A single String adapter serves username, profilePictureURL, lastName, geoInfo, jid, timezone,
   * defaultEndpoint, language, title and firstName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

  /**
   * Same List<String> type as listOfStringAdapter but typed nullable; it backs enterpriseGroups
   * and groups, which get no null check.
   */
  private val listOfStringNullableAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "enterpriseGroups")

  /**
   * javaObjectType asks for the boxed Boolean so the result fits the nullable locals; it backs
   * freeTrial, isVerified, freeTrialOptIn and recordingProEnabled.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "freeTrial")

  /**
   * Boxed Int shared by timeFormat, id and channel_id.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "timeFormat")

  private val enterpriseAdapter: JsonAdapter<Enterprise?> = moshi.adapter(Enterprise::class.java, emptySet(), "enterprise")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LeaderInfo").append(')') }

  /**
   * Every field starts as a null local, so a key absent from the input leaves that field null, and
   * a key seen twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): LeaderInfo {
    var enabledFeatures: List<String>? = null
    var attributes: List<Attributes>? = null
    var username: String? = null
    var profilePictureURL: String? = null
    var lastName: String? = null
    var geoInfo: String? = null
    var enterpriseGroups: List<String>? = null
    var jid: String? = null
    var freeTrial: Boolean? = null
    var isVerified: Boolean? = null
    var freeTrialOptIn: Boolean? = null
    var timezone: String? = null
    var recordingProEnabled: Boolean? = null
    var defaultEndpoint: String? = null
    var groups: List<String>? = null
    var language: String? = null
    var title: String? = null
    var firstName: String? = null
    var timeFormat: Int? = null
    var id: Int? = null
    var channel_id: Int? = null
    var enterprise: Enterprise? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
	      0 -> {
   				enabledFeatures = listOfStringAdapter.fromJson(reader)
          // A JSON null here fails at once with the field name and reader path, even if an earlier
          // duplicate key had already set a list.
          if (enabledFeatures == null) {
            throw Util.unexpectedNull("enabledFeatures", "enabledFeatures",
                reader)
          }
        }

        1 -> attributes = listOfAttributesAdapter.fromJson(reader)
        2 -> username = stringAdapter.fromJson(reader)
        3 -> profilePictureURL = stringAdapter.fromJson(reader)
        4 -> lastName = stringAdapter.fromJson(reader)
        5 -> geoInfo = stringAdapter.fromJson(reader)
        6 -> enterpriseGroups = listOfStringNullableAdapter.fromJson(reader)
        7 -> jid = stringAdapter.fromJson(reader)
        8 -> freeTrial = booleanAdapter.fromJson(reader)
        9 -> isVerified = booleanAdapter.fromJson(reader)
        10 -> freeTrialOptIn = booleanAdapter.fromJson(reader)
        11 -> timezone = stringAdapter.fromJson(reader)
        12 -> recordingProEnabled = booleanAdapter.fromJson(reader)
        13 -> defaultEndpoint = stringAdapter.fromJson(reader)
        14 -> groups = listOfStringNullableAdapter.fromJson(reader)
        15 -> language = stringAdapter.fromJson(reader)
        16 -> title = stringAdapter.fromJson(reader)
        17 -> firstName = stringAdapter.fromJson(reader)
        18 -> timeFormat = intAdapter.fromJson(reader)
        19 -> id = intAdapter.fromJson(reader)
        20 -> channel_id = intAdapter.fromJson(reader)
        21 -> enterprise = enterpriseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped after its name, or it would be read as the next key.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace so the reader sits just past this object for whoever
    // called fromJson.
    reader.endObject()
    // A missing enabledFeatures key is reported here, after the whole object was read, as a
    // missing property rather than an unexpected null.
    return LeaderInfo(
        enabledFeatures = enabledFeatures ?: throw Util.missingProperty("enabledFeatures",
            "enabledFeatures", reader),
        attributes = attributes,
        username = username,
        profilePictureURL = profilePictureURL,
        lastName = lastName,
        geoInfo = geoInfo,
        enterpriseGroups = enterpriseGroups,
        jid = jid,
        freeTrial = freeTrial,
        isVerified = isVerified,
        freeTrialOptIn = freeTrialOptIn,
        timezone = timezone,
        recordingProEnabled = recordingProEnabled,
        defaultEndpoint = defaultEndpoint,
        groups = groups,
        language = language,
        title = title,
        firstName = firstName,
        timeFormat = timeFormat,
        id = id,
        channel_id = channel_id,
        enterprise = enterprise
    )
  }

  override fun toJson(writer: JsonWriter, value_: LeaderInfo?) {
    // Null input is rejected; callers that need a null written must use nullSafe() on this
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written whatever its value, in the options order, so reading the output back
    // maps each key to the same index.
    writer.beginObject()
    writer.name("enabledFeatures")
    listOfStringAdapter.toJson(writer, value_.enabledFeatures)
    writer.name("attributes")
    listOfAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("profilePictureURL")
    stringAdapter.toJson(writer, value_.profilePictureURL)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("geoInfo")
    stringAdapter.toJson(writer, value_.geoInfo)
    writer.name("enterpriseGroups")
    listOfStringNullableAdapter.toJson(writer, value_.enterpriseGroups)
    writer.name("jid")
    stringAdapter.toJson(writer, value_.jid)
    writer.name("freeTrial")
    booleanAdapter.toJson(writer, value_.freeTrial)
    writer.name("isVerified")
    booleanAdapter.toJson(writer, value_.isVerified)
    writer.name("freeTrialOptIn")
    booleanAdapter.toJson(writer, value_.freeTrialOptIn)
    writer.name("timezone")
    stringAdapter.toJson(writer, value_.timezone)
    writer.name("recordingProEnabled")
    booleanAdapter.toJson(writer, value_.recordingProEnabled)
    writer.name("defaultEndpoint")
    stringAdapter.toJson(writer, value_.defaultEndpoint)
    writer.name("groups")
    listOfStringNullableAdapter.toJson(writer, value_.groups)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("timeFormat")
    intAdapter.toJson(writer, value_.timeFormat)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("channel_id")
    intAdapter.toJson(writer, value_.channel_id)
    writer.name("enterprise")
    enterpriseAdapter.toJson(writer, value_.enterprise)
    writer.endObject()
  }
}
