/*
 * Converts PasswordLoginResponse to and from JSON with Moshi, using one adapter for each nested
 * value. Each adapter is looked up from the Moshi instance when this adapter is built. Reading
 * matches each key against a fixed name table and keeps the decoded values in locals. It builds
 * the data class only after the object closes. Writing emits the same four keys in a fixed order,
 * so its output reads back through fromJson.
 */
package com.ralnoren.core.businesslogic.login.model

import com.rensatia.token.model.UserToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PasswordLoginResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordLoginResponse>() {
    /**
     * The index order here is the contract for the when branches in fromJson. selectName returns 0
     * for oauthToken, 1 for room, 2 for personalMeeting, 3 for user, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oauthToken", "room", "personalMeeting", "user")

    private val userTokenAdapter: JsonAdapter<UserToken> = moshi.adapter(UserToken::class.java, emptySet(), "oauthToken")

    private val personalMeetingRoomResponseAdapter: JsonAdapter<PersonalMeetingRoomResponse> = moshi
        .adapter(PersonalMeetingRoomResponse::class.java, emptySet(), "personalMeetingRoomResponse")

    private val personalMeetingResponseAdapter: JsonAdapter<PersonalMeetingResponse> = moshi
        .adapter(PersonalMeetingResponse::class.java, emptySet(), "personalMeetingResponse")

    private val userResponseAdapter: JsonAdapter<UserResponse> = moshi.adapter(UserResponse::class.java, emptySet(),
        "user")

    /**
     * Key order in the input does not matter. If a key repeats, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): PasswordLoginResponse {
        var oauthToken: UserToken? = null
        var personalMeetingRoomResponse: PersonalMeetingRoomResponse? = null
        var personalMeetingResponse: PersonalMeetingResponse? = null
        var user: UserResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here at once. An absent key is only caught
                // after the loop.
                0 -> oauthToken = userTokenAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("oauthToken",
                        "oauthToken", reader)
                1 -> personalMeetingRoomResponse = personalMeetingRoomResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("personalMeetingRoomResponse", "room",
                        reader)
                2 -> personalMeetingResponse = personalMeetingResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("personalMeetingResponse", "personalMeeting",
                        reader)
                3 -> user = userResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader on the next key, so
                    // unknown fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the four keys never seen leaves its local null, and the elvis chain throws
        // missingProperty. The error names both the property and its JSON key, for example room
        // for personalMeetingRoomResponse.
        return PasswordLoginResponse(
                oauthToken = oauthToken ?: throw  Util.missingProperty("oauthToken",
                        "oauthToken", reader),
                personalMeetingRoomResponse =
                        personalMeetingRoomResponse ?: throw Util.missingProperty("personalMeetingRoomResponse",
                                "room", reader),
                personalMeetingResponse =
                        personalMeetingResponse ?: throw Util.missingProperty("personalMeetingResponse",
                                "personalMeeting", reader),
                user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PasswordLoginResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oauthToken")
        userTokenAdapter.toJson(writer, value_.oauthToken)
        writer.name("room")
        personalMeetingRoomResponseAdapter.toJson(writer, value_.personalMeetingRoomResponse)
        writer.name("personalMeeting")
        personalMeetingResponseAdapter.toJson(writer, value_.personalMeetingResponse)
        writer.name("user")
        userResponseAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PasswordLoginResponse)"
}
