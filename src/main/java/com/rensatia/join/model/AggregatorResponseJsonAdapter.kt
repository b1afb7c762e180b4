/*
 * Converts AggregatorResponse to and from JSON with Moshi, delegating each of its four nested
 * objects to an adapter obtained from the shared Moshi instance. fromJson accepts keys in any
 * order, skips unknown ones and requires oauthInfo and meetingInfo. An explicit null for either
 * throws while reading, and an absent key throws once the object ends. pairingInfo and
 * platformInfo stay null when absent or null. toJson writes the four keys in declaration order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * kotlin.Any
 * └── com.squareup.moshi.JsonAdapter<com.rensatia.join.model.AggregatorResponse>
 * ```
 */
class AggregatorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AggregatorResponse>() {
    /**
     * The indices returned by selectName follow this order and drive the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "oauthInfo",
        "pairingInfo",
        "meetingInfo",
        "platformInfo"
    )

    /**
     * Delegate adapters are resolved once at construction; the nullable variants differ from the
     * others only in how fromJson treats a null result.
     */
    private val tokenInfoAdapter: JsonAdapter<TokenInfo> = moshi.adapter(
        TokenInfo::class.java,
        emptySet(),
        "oauthInfo"
    )

    private val nullablePairingInfoAdapter: JsonAdapter<PairingInfo?> = moshi.adapter(
        PairingInfo::class.java,
        emptySet(),
        "pairingInfo"
    )

    private val meetingInfoAdapter: JsonAdapter<MeetingInfo> = moshi.adapter(
        MeetingInfo::class.java,
        emptySet(),
        "meetingInfo"
    )

    private val nullablePlatformInfoAdapter: JsonAdapter<PlatformInfo?> = moshi.adapter(
        PlatformInfo::class.java,
        emptySet(),
        "platformInfo"
    )

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AggregatorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AggregatorResponse {
        var oauthInfo: TokenInfo? = null
        var pairingInfo: PairingInfo? = null
        var meetingInfo: MeetingInfo? = null
        var platformInfo: PlatformInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: drop both its name and its value and keep reading.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null oauthInfo fails at once through unexpectedNull, naming the
                // reader's path.
                0 -> oauthInfo = tokenInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "oauthInfo",
                    "oauthInfo",
                    reader
                )
                1 -> pairingInfo = nullablePairingInfoAdapter.fromJson(reader)
                2 -> meetingInfo = meetingInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "meetingInfo",
                    "meetingInfo",
                    reader
                )
                3 -> platformInfo = nullablePlatformInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // There are no defaulted properties, so the constructor is called directly, and missing
        // required keys throw here.
        return AggregatorResponse(
            oauthInfo = oauthInfo ?: throw Util.missingProperty("oauthInfo", "oauthInfo", reader),
            pairingInfo = pairingInfo,
            meetingInfo = meetingInfo ?: throw Util.missingProperty("meetingInfo", "meetingInfo", reader),
            platformInfo = platformInfo,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AggregatorResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Null pairingInfo or platformInfo values are still handed to their adapters, so their
        // output follows the writer's null setting.
        writer.beginObject()
        writer.name("oauthInfo")
        tokenInfoAdapter.toJson(writer, value_.oauthInfo)
        writer.name("pairingInfo")
        nullablePairingInfoAdapter.toJson(writer, value_.pairingInfo)
        writer.name("meetingInfo")
        meetingInfoAdapter.toJson(writer, value_.meetingInfo)
        writer.name("platformInfo")
        nullablePlatformInfoAdapter.toJson(writer, value_.platformInfo)
        writer.endObject()
    }
}
