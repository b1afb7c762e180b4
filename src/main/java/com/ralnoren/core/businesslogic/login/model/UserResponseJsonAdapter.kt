/*
 * Converts UserResponse to and from a JSON object with the keys status and body. The body value is
 * handed to whatever adapter Moshi supplies for UserProfile. Both keys are required: fromJson
 * fails when either one is missing or null, and toJson always writes both, in that order.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "body")

    /**
     * Primitive int adapter, so the status value has no default and has no null form.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

    private val userProfileAdapter: JsonAdapter<UserProfile> =
            moshi.adapter(UserProfile::class.java, emptySet(), "userProfile")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserResponse {
        var status: Int? = null
        var userProfile: UserProfile? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null status throws unexpectedNull, naming both the property and
                    // the JSON key; a missing key is caught after the loop instead.
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)}
                1 -> {
                    userProfile = userProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userProfile",
                            "body", reader)}
            }
        }
        reader.endObject()
        // A value that is still null here never appeared in the input, so missingProperty is
        // thrown; status is checked first, so input lacking both keys reports status.
        return UserResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                userProfile = userProfile ?: throw Util.missingProperty("userProfile", "body",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("body")
        userProfileAdapter.toJson(writer, value_.userProfile)
        writer.endObject()
    }
}
