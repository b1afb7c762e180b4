/*
 * Reads and writes WaitingRoomInfo as a JSON object with the keys oauthInfo, meetingInfo and
 * platformInfo, and hands each nested value to an adapter obtained from Moshi at construction.
 * fromJson fills local variables while scanning keys in any order and skips unknown keys. Only
 * after endObject does it check that both required fields were seen. The two required fields
 * reject an explicit JSON null, while platformInfo keeps a null result. toJson writes all three
 * keys in a fixed order.
 */
package com.rensatia.waitingroom.participant.model

import com.rensatia.join.model.PlatformInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WaitingRoomInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<WaitingRoomInfo>() {
    /**
     * selectName returns the position of a key in this list, so this order fixes the when branches
     * 0, 1 and 2 in fromJson; a key not listed yields -1.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("oauthInfo", "meetingInfo", "platformInfo")

    private val oAuthInfoAdapter: JsonAdapter<OAuthInfo> =
            moshi.adapter(OAuthInfo::class.java, emptySet(), "oauthInfo")

    private val meetingInfoAdapter: JsonAdapter<MeetingInfo> =
            moshi.adapter(MeetingInfo::class.java, emptySet(), "meetingInfo")


    private val nullablePlatformInfoAdapter: JsonAdapter<PlatformInfo?> =
            moshi.adapter(PlatformInfo::class.java, emptySet(), "platformInfo")

    override fun fromJson(reader: JsonReader): WaitingRoomInfo {
        var oauthInfo: OAuthInfo? = null
        var meetingInfo: MeetingInfo? = null
        var platformInfo: PlatformInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                        oauthInfo =
                                oAuthInfoAdapter.fromJson(reader)
                                        ?: throw Util.unexpectedNull("oauthInfo", "oauthInfo",
                                                reader)
                1 -> meetingInfo =
                        meetingInfoAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("meetingInfo", "meetingInfo", reader)
                // Unlike branches 0 and 1, a null result is stored as is, leaving platformInfo
                // null; a repeated key overwrites the earlier value.
                2 -> platformInfo = nullablePlatformInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key fails here with a missing-property error, while a missing
        // platformInfo stays null. Example: {"oauthInfo":{…},"meetingInfo":{…}} builds
        // WaitingRoomInfo with platformInfo = null.
        return WaitingRoomInfo(oauthInfo = oauthInfo ?: throw Util.missingProperty("oauthInfo",
                "oauthInfo", reader), meetingInfo = meetingInfo ?:
        throw Util.missingProperty("meetingInfo", "meetingInfo", reader),
                platformInfo = platformInfo)
    }

    override fun toJson(writer: JsonWriter, value_: WaitingRoomInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oauthInfo")
        oAuthInfoAdapter.toJson(writer, value_.oauthInfo)
        writer.name("meetingInfo")
        meetingInfoAdapter.toJson(writer, value_.meetingInfo)
        // The key is written even when platformInfo is null, and the nullable adapter receives
        // that null.
        writer.name("platformInfo")
        nullablePlatformInfoAdapter.toJson(writer, value_.platformInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("WaitingRoomInfo").append(')')
    }
}
