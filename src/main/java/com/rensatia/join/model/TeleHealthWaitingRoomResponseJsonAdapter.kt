/*
 * Maps TeleHealthWaitingRoomResponse to and from a JSON object with eleven optional keys. Values
 * pass through five adapters built once from Moshi, one per value type. The three booleans share
 * one adapter, the three strings another, and the three language texts a third. Reading accepts
 * keys in any order and leaves absent ones null. Writing visits all eleven keys in a fixed order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TeleHealthWaitingRoomResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TeleHealthWaitingRoomResponse>() {
    /**
     * The position of each name is the index that selectName returns and the when branches in
     * fromJson match, so inserting a name shifts every later index. For example, "backgroundColor"
     * is 3 and "resources" is 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "shareLinkVisibility",
        "skipCheckIn",
        "hideDateTime",
        "backgroundColor",
        "whiteLogo",
        "whiteLogoResourceId",
        "backgroundImage",
        "welcomeText",
        "waitingText",
        "healthConcernsTitle",
        "resources"
    )

    /**
     * The last argument names only the first property of this type. The same adapter also reads
     * and writes skipCheckIn and hideDateTime.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shareLinkVisibility")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "backgroundColor")
    private val nullableBackgroundImageAdapter: JsonAdapter<BackgroundImage?> = moshi.adapter(BackgroundImage::class.java, emptySet(), "backgroundImage")
    private val nullableLanguageTextResponseAdapter: JsonAdapter<LanguageTextResponse?> = moshi.adapter(LanguageTextResponse::class.java, emptySet(), "welcomeText")
    private val nullableResourcesResponseAdapter: JsonAdapter<ResourcesResponse?> = moshi.adapter(ResourcesResponse::class.java, emptySet(), "resources")


    override fun fromJson(reader: JsonReader): TeleHealthWaitingRoomResponse {

        // Every local starts as null, so a key missing from the input yields a null property. A
        // repeated key simply overwrites the earlier value.
        var shareLinkVisibility: Boolean? = null
        var skipCheckIn: Boolean? = null
        var hideDateTime: Boolean? = null
        var backgroundColor: String? = null
        var whiteLogo: String? = null
        var whiteLogoResourceId: String? = null
        var backgroundImage: BackgroundImage? = null
        var welcomeText: LanguageTextResponse? = null
        var waitingText: LanguageTextResponse? = null
        var healthConcernsTitle: LanguageTextResponse? = null
        var resources: ResourcesResponse? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName compares the next key against options and returns its index, or -1 when
            // the key is not listed.
            when (reader.selectName(options)) {
                0 -> shareLinkVisibility = nullableBooleanAdapter.fromJson(reader)
                1 -> skipCheckIn = nullableBooleanAdapter.fromJson(reader)
                2 -> hideDateTime = nullableBooleanAdapter.fromJson(reader)
                3 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                4 -> whiteLogo = nullableStringAdapter.fromJson(reader)
                5 -> whiteLogoResourceId = nullableStringAdapter.fromJson(reader)
                6 -> backgroundImage = nullableBackgroundImageAdapter.fromJson(reader)
                7 -> welcomeText = nullableLanguageTextResponseAdapter.fromJson(reader)
                8 -> waitingText = nullableLanguageTextResponseAdapter.fromJson(reader)
                9 -> healthConcernsTitle = nullableLanguageTextResponseAdapter.fromJson(reader)
                10 -> resources = nullableResourcesResponseAdapter.fromJson(reader)
                -1 -> {
                    // An unlisted key needs both skipName and skipValue so the reader reaches the
                    // next key. For example, an "extra": {...} entry is dropped whole, nested
                    // content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader just after this object for
        // whatever encloses it.
        reader.endObject()

        // Arguments are passed by position in constructor order. Reordering the data class
        // parameters without updating this call would silently swap same-typed values, such as
        // welcomeText and waitingText.
        return TeleHealthWaitingRoomResponse(
            shareLinkVisibility,
            skipCheckIn,
            hideDateTime,
            backgroundColor,
            whiteLogo,
            whiteLogoResourceId,
            backgroundImage,
            welcomeText,
            waitingText,
            healthConcernsTitle,
            resources
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeleHealthWaitingRoomResponse?) {
        // A null top-level value is rejected. Only a nullSafe wrapper around this adapter lets
        // callers serialize null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, and each name is followed immediately by
        // its value, as JsonWriter requires.
        writer.beginObject()
        writer.name("shareLinkVisibility")
        nullableBooleanAdapter.toJson(writer, value_.shareLinkVisibility)
        writer.name("skipCheckIn")
        nullableBooleanAdapter.toJson(writer, value_.skipCheckIn)
        writer.name("hideDateTime")
        nullableBooleanAdapter.toJson(writer, value_.hideDateTime)
        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("whiteLogo")
        nullableStringAdapter.toJson(writer, value_.whiteLogo)
        writer.name("whiteLogoResourceId")
        nullableStringAdapter.toJson(writer, value_.whiteLogoResourceId)
        writer.name("backgroundImage")
        nullableBackgroundImageAdapter.toJson(writer, value_.backgroundImage)
        writer.name("welcomeText")
        nullableLanguageTextResponseAdapter.toJson(writer, value_.welcomeText)
        writer.name("waitingText")
        nullableLanguageTextResponseAdapter.toJson(writer, value_.waitingText)
        writer.name("healthConcernsTitle")
        nullableLanguageTextResponseAdapter.toJson(writer, value_.healthConcernsTitle)
        writer.name("resources")
        nullableResourcesResponseAdapter.toJson(writer, value_.resources)
        writer.endObject()

    }

    /**
     * This label is what appears when the adapter is printed, for instance in error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(TeleHealthWaitingRoomResponse)"

}
