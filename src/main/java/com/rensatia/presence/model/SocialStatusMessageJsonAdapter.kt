/*
 * Converts SocialStatusMessage to and from a JSON object with three nullable string fields:
 * statusText, statusIcon and timestamp. While reading, it records in a bit mask which names
 * appeared. A message missing any of them is then built through the Kotlin default-argument
 * constructor, which is looked up by reflection once and cached. Writing always emits all three
 * names.
 */
package com.rensatia.presence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SocialStatusMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SocialStatusMessage>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("statusText", "statusIcon", "timestamp")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "statusText")

    /**
     * Caches the default-argument constructor. Volatile makes a lookup done on one thread visible
     * to the others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SocialStatusMessage>? = null

    override fun fromJson(reader: JsonReader): SocialStatusMessage {
        var statusText: String? = null
        var statusIcon: String? = null
        var timestamp: String? = null
        // Starts with every bit set, and reading field n clears bit n: bit 0 is statusText, bit 1
        // statusIcon, bit 2 timestamp.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped along with their values, so unknown keys
                    // are ignored.
                    reader.skipName(); reader.skipValue()
                }

                0 -> {
                    statusText = nullableStringAdapter.fromJson(reader); mask =
                    mask and 1.inv()
                }

                1 -> {
                    statusIcon = nullableStringAdapter.fromJson(reader); mask =
                    mask and 2.inv()
                }

                2 -> {
                    timestamp = nullableStringAdapter.fromJson(reader); mask =
                    mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 2 of -1 gives -8, meaning all three names were present. With only
        // statusText present the mask is -2, and the still-set bits 1 and 2 tell the constructor
        // to use the declared defaults for statusIcon and timestamp.
        return if (mask == -8) {
            SocialStatusMessage(statusText, statusIcon, timestamp)
        } else {
            // Mask-based constructor path (handles default values).
            val ctor = constructorRef ?: SocialStatusMessage::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java, // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter of the synthetic constructor.
            ctor.newInstance(statusText, statusIcon, timestamp, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SocialStatusMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusText")
        nullableStringAdapter.toJson(writer, value_.statusText)
        writer.name("statusIcon")
        nullableStringAdapter.toJson(writer, value_.statusIcon)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SocialStatusMessage)"
}
