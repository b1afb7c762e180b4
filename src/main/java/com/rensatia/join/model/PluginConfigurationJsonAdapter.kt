/*
 * Converts PluginConfiguration to and from a JSON object using Moshi. fromJson walks the object
 * one key at a time and matches each key against the fixed options list. It decodes the value with
 * the shared string or integer adapter into a local variable, then builds the data object once the
 * closing brace is consumed. toJson writes the same fourteen keys in the same order. Both value
 * adapters are fetched from the Moshi instance once, at construction, and reused on every call.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PluginConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<PluginConfiguration>() {
    /**
     * Position in this list is the index that selectName returns, so the numbers in fromJson's
     * when branches must follow this order; adding or moving a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("baseFilename",
            "baseURL", "color", "currentVersion", "currentVersionLinux", "currentVersionOsx",
            "currentVersionWindows", "id", "minimumVersion", "minimumVersionLinux",
            "minimumVersionOsx", "minimumVersionWindows", "pluginName", "priority")

    private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter(String::class.java, emptySet(), "baseFilename")

    /**
     * The boxed Integer class lets this adapter produce null, matching the nullable id property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
			moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Every local starts as null, so a key absent from the input leaves that property null, and a
     * key read twice keeps its later value; for example {"id": 7, "extra": [1], "color": null}
     * gives id 7, color null and every other property null, with extra skipped.
     */
    override fun fromJson(reader: JsonReader): PluginConfiguration {
        var baseFilename: String? = null
        var baseURL: String? = null
        var color: String? = null
        var currentVersion: String? = null
        var currentVersionLinux: String? = null
        var currentVersionOsx: String? = null
        var currentVersionWindows: String? = null
        var id: Int? = null
        var minimumVersion: String? = null
        var minimumVersionLinux: String? = null
        var minimumVersionOsx: String? = null
        var minimumVersionWindows: String? = null
        var pluginName: String? = null
        var priority: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> baseFilename = nullableStringAdapter.fromJson(reader)
                1 -> baseURL = nullableStringAdapter.fromJson(reader)
                2 -> color = nullableStringAdapter.fromJson(reader)
                3 -> currentVersion = nullableStringAdapter.fromJson(reader)
                4 -> currentVersionLinux = nullableStringAdapter.fromJson(reader)
                5 -> currentVersionOsx = nullableStringAdapter.fromJson(reader)
                6 -> currentVersionWindows = nullableStringAdapter.fromJson(reader)
                7 -> id = nullableIntAdapter.fromJson(reader)
                8 -> minimumVersion = nullableStringAdapter.fromJson(reader)
                9 -> minimumVersionLinux = nullableStringAdapter.fromJson(reader)
                10 -> minimumVersionOsx = nullableStringAdapter.fromJson(reader)
                11 -> minimumVersionWindows = nullableStringAdapter.fromJson(reader)
                12 -> pluginName = nullableStringAdapter.fromJson(reader)
                13 -> priority = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside options give -1, and both the name and its whole value, nested
                    // or not, must be skipped, or the reader would stop mid-pair and misread the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader is left positioned after this object.
        reader.endObject()
        return PluginConfiguration(baseFilename = baseFilename, baseURL = baseURL,
				color = color, currentVersion = currentVersion, currentVersionLinux =
				currentVersionLinux, currentVersionOsx = currentVersionOsx,
				currentVersionWindows = currentVersionWindows, id = id, minimumVersion =
				minimumVersion, minimumVersionLinux = minimumVersionLinux, minimumVersionOsx =
				minimumVersionOsx, minimumVersionWindows = minimumVersionWindows, pluginName =
				pluginName, priority = priority)
    }

    /**
     * Every name is written, but by default a Moshi JsonWriter drops a name whose value is null
     * unless serializeNulls is enabled, so null properties usually do not appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: PluginConfiguration?) {
        // A null argument is rejected instead of written as JSON null; callers holding a nullable
        // value must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseFilename")
        nullableStringAdapter.toJson(writer, value_.baseFilename)
        writer.name("baseURL")
        nullableStringAdapter.toJson(writer, value_.baseURL)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("currentVersion")
        nullableStringAdapter.toJson(writer, value_.currentVersion)
        writer.name("currentVersionLinux")
        nullableStringAdapter.toJson(writer, value_.currentVersionLinux)
        writer.name("currentVersionOsx")
        nullableStringAdapter.toJson(writer, value_.currentVersionOsx)
        writer.name("currentVersionWindows")
        nullableStringAdapter.toJson(writer, value_.currentVersionWindows)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("minimumVersion")
        nullableStringAdapter.toJson(writer, value_.minimumVersion)
        writer.name("minimumVersionLinux")
        nullableStringAdapter.toJson(writer, value_.minimumVersionLinux)
        writer.name("minimumVersionOsx")
        nullableStringAdapter.toJson(writer, value_.minimumVersionOsx)
        writer.name("minimumVersionWindows")
        nullableStringAdapter.toJson(writer, value_.minimumVersionWindows)
        writer.name("pluginName")
        nullableStringAdapter.toJson(writer, value_.pluginName)
        writer.name("priority")
        nullableStringAdapter.toJson(writer, value_.priority)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PluginConfiguration)"
}
