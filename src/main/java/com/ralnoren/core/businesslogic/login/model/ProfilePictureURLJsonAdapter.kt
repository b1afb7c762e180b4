/*
 * Reads and writes ProfilePictureURL as a JSON object with one optional "url" key, handing the
 * string value to an adapter obtained from Moshi. fromJson tracks in a bit mask whether "url"
 * appeared. If it did, the primary constructor is called directly. Otherwise the Kotlin
 * default-argument constructor is looked up by reflection, cached and given the mask. toJson
 * always writes "url", even when its value is null.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfilePictureURLJsonAdapter(moshi: Moshi) : JsonAdapter<ProfilePictureURL>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "url")

    /**
     * Holds the reflective constructor after first use; volatile makes the write visible to other
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProfilePictureURL>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProfilePictureURL)"

    override fun fromJson(reader: JsonReader): ProfilePictureURL {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 cleared means "url" was read, even as JSON null; for example {"url":null}
        // leaves mask0 at -2 and takes this path with url null.
        if (mask0 == 1.inv()) {
            return ProfilePictureURL(
                url = url
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor: Constructor<ProfilePictureURL> = this.constructorRef
                ?: ProfilePictureURL::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A mask of -1 keeps bit 0 set, so the constructor substitutes the default for url; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(url, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProfilePictureURL?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
