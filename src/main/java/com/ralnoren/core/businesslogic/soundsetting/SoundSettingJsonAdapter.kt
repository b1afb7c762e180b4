/*
 * Converts SoundSetting to and from JSON objects with the keys title and uri. fromJson matches
 * each key by its position in options and records in a bitmask whether uri appeared. When uri
 * appeared it calls the constructor directly; when it did not, it calls Kotlin's defaults
 * constructor reflectively so uri takes its declared default. toJson always writes both keys.
 */
package com.ralnoren.core.businesslogic.soundsetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SoundSettingJsonAdapter(moshi: Moshi) : JsonAdapter<SoundSetting>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "uri")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val uriAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "uri")

    @Volatile
    private var constructorRef: Constructor<SoundSetting>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"SoundSetting"})"

    override fun fromJson(reader: JsonReader): SoundSetting {
        var title: String? = null
        var uri: String? = null

        // Bit 1 stands for uri: it starts set, meaning use the default, and is cleared once uri is
        // read. So {"title":"a","uri":null} leaves -3, while {"title":"a"} leaves -1.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null title throws here, but a null uri is accepted.
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                1 -> {
                    uri = uriAdapter.fromJson(reader)
                    // Null-value bit mask
                    mask = mask and 0x0002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both branches throw missingProperty when the input has no title key.
        return if (mask == -3) {
            // All parameters with defaults are set, invoke the constructor directly
            SoundSetting(title = title ?: throw Util.missingProperty("title", "title", reader),
                uri = uri)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SoundSetting> =
                this.constructorRef ?: SoundSetting::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The constructor lookup is done once and cached, and @Volatile makes the
                    // stored reference visible to other threads.
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter that the defaults constructor requires.
            localConstructor.newInstance(title ?: throw Util.missingProperty("title", "title",
                reader), uri, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SoundSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("uri")
        uriAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }
}
